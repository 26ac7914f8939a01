/*
 * Runs the dashboard as a bottom sheet over a blurred background, and it can appear over the lock
 * screen. A three-stop slider picks which recent items (call log, apps or gallery) the presenter
 * loads into a RecyclerView. A search field switches that list to a vertical layout and sends
 * typed text to the presenter. Data flows from view events to RecentPresenter, which calls back
 * into the view methods here to refresh the list or open contacts, photos, clips, the dialer and
 * web search. Drag state is shared through sheetBehavior, lastMode and currentMode. Permission
 * requests and their results are handed to DashboardPermissions.
 */
package com.rendanex.base.ui.dashboard;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.KeyguardManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import permissions.dispatcher.PermissionRequest;

import com.bumptech.glide.Glide;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.datasource.RecentProvider;
import com.rendanex.base.datasource.RxRecentDataSource;
import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.ads.InterstitialAdManager;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogBuilder;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogClickListener;
import com.rendanex.base.ui.dashboard.setting.SettingCenterFragment;
import com.rendanex.base.ui.dashboard.setting.SettingContract;
import com.rendanex.base.ui.view.RangeSliderView;
import com.rendanex.base.util.BlurTransformation;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.base.util.PermissionUtils;
import com.rendanex.base.model.Clip;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.clip.ClipManagerActivity;
import com.rendanex.edgegesture.R;

import java.util.Locale;

public class DashboardActivity extends BaseActivity implements TextWatcher, ItemClickSupport.OnItemClickListener, RecentContract.DashboardView {
    @BindView(R.id.container_sheet)
    RelativeLayout mContainerSheet;
    @BindView(R.id.img_main_bg)
    AppCompatImageView mImgBg;
    @BindView(R.id.recycler_view_recent)
    RecyclerView mRecyclerViewRecent;
    @BindView(R.id.slider_view)
    RangeSliderView mSlider;
    @BindView(R.id.edt_search)
    AppCompatEditText mEdtSearch;

    /**
     * Created in initView, so it is null until then. Nearly every view callback and UI event in
     * this class delegates to it.
     */
    private RecentContract.Presenter presenter;
    /**
     * Set by initBottomSheet. onSlide reads its touch flag to tell a finger drag from the sheet
     * settling on its own.
     */
    private DashboardBottomSheetBehavior sheetBehavior;
    /**
     * The recent type last requested during a drag. onSlide compares against it so that the list
     * reloads only when the slider crosses to a different stop.
     */
    private int lastMode;
    /**
     * The type reported by getRecentType. It is updated when the sheet settles expanded, so it
     * follows the finished choice rather than the live drag.
     */
    private int currentMode;
    /**
     * Replaced by a new instance each time initRecentList runs. notifyDataChanged reads its
     * orientation to pick an animation.
     */
    private RecentAdapter recentAdapter;
    /**
     * Read and then reset to false by showNeverAskForWriteSetting. While it is false, that method
     * leaves through onBackPressed.
     */
    private boolean backPressHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the activity show above the lock screen and dismiss a non-secure
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_center;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstanceState) {
        // If no background path is stored, the layout's own image stays in place.
        refreshBackground();
        initSlider();

        presenter = new RecentPresenter(new RxRecentDataSource(new RecentProvider(this)),
                new InterstitialAdManager(this));
        presenter.attachView(this);

        // This must run before anything that touches sheetBehavior, setSearchMode included.
        initBottomSheet();
        // 3 = expanded
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            // Opening expanded shows the full dashboard. Collapsing later with a zero peek height
            // finishes the activity in onStateChanged.
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // With the write-settings permission the settings fragment is added at once. Without it a
        // non-cancelable dialog is shown whose negative button finishes the activity and whose
        // positive button asks DashboardPermissions to request access.
        if (PermissionUtils.canWriteSettings(this)) {
            showWriteSettingFragment();
        } else {
            new DialogBuilder(this)
                    .setTitle(R.string.control_title_explain_write_setting)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(R.string.control_msg_explain_write_setting)
                    .setNegativeButton(R.string.control_btn_cancel_write_setting, new DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.control_btn_setting_write_setting, new DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            DashboardPermissions.requestWriteSettingsPermission(DashboardActivity.this);
                        }
                    })
                    .show();
        }
        // The list starts horizontal and is bound to presenter.getRecents(), so items loaded later
        // appear through notifyDataSetChanged.
        initRecentList(false);
        // The first call-log load runs 500 ms later on this thread's Handler, and the list stays
        // empty until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadRecentsByType(Recent.TYPE_CALL_LOG);
            }
        }, 500);

        // Both modes start at the call log to match that first load. This overwrites the slider
        // index that initSlider stored in currentMode.
        currentMode = lastMode = Recent.TYPE_CALL_LOG;
        // From here on, every edit of the search field reaches onTextChanged.
        mEdtSearch.addTextChangedListener(this);
    }

    private void initBottomSheet() {
        // The cast succeeds only if container_sheet declares DashboardBottomSheetBehavior as its
        // behavior. A plain BottomSheetBehavior would throw ClassCastException.
        sheetBehavior = (DashboardBottomSheetBehavior) DashboardBottomSheetBehavior.from(mContainerSheet);
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                Log.d(tag, "onSlide: " + slideOffset);
                // Once the finger is lifted, the settling slide neither moves the slider nor
                // reloads anything. Only finger-driven movement changes the mode.
                if (sheetBehavior.isTouchReleased()) {
                    return;
                }
                // The fourth power keeps the slider near 100 for most of the drag. For example,
                // offset 0.5 gives 0.501^4 ≈ 0.063, so the process is about 93.7. Offset 0.8 gives
                // about 0.412, so the process is about 58.8. Offset 0 gives about 100. The 0.001
                // shift pushes offset 1.0 to a process of about -0.4.
                float gap = (float) Math.pow(slideOffset + 0.001, 4);
                mSlider.setProcess(100 - gap * 100);
                // Whichever stop is nearest the new process value decides the mode the drag is
                // pointing at.
                int newMode = sliderIndexToMode(mSlider.findNearestIndex());
                // Dragging while the search field is visible leaves search mode. showVoiceInput
                // acts only on true, so in practice only the keyboard branch has an effect.
                if (isSearchMode()) {
                    setSearchMode(false);
                    if (AppPrefs.getInstance().isDefaultInputMethod()) {
                        showVoiceInput(false);
                    } else {
                        showKeyboardInput(false);
                    }
                }
                // Thanks to the lastMode guard, a drag that stays near one stop triggers a single
                // load instead of one per onSlide event.
                if (newMode != lastMode && !sheetBehavior.isTouchReleased()) {
                    lastMode = newMode;
                    presenter.loadRecentsByType(lastMode);
                }
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                Log.d(tag, "onStateChanged: " + newState);
                // 4 = collapsed, 3 = expanded
                if (newState == BottomSheetBehavior.STATE_COLLAPSED && sheetBehavior.getPeekHeight() <= 0) {
                    // Outside search mode the peek height is 0, so collapsing closes the
                    // dashboard. In search mode setSearchMode gives a positive peek, so collapsing
                    // keeps the activity open.
                    finish();
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // When the sheet is expanded, the slider snaps to its nearest stop and
                    // currentMode takes the matching type.
                    mSlider.animateToNearest();
                    currentMode = sliderIndexToMode(mSlider.getCurrentIndex());
                }
            }
        });
    }

    private void startSearchAnim() {
        Log.d(tag, "startAnimActiveSearch: ");
        // The slider fades out over 300 ms but stays in the layout at alpha 0.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(mSlider, View.ALPHA, 1, 0);
        alpha.setDuration(300);
        alpha.start();

        final Animation anim = AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.top_slide_in);
        mEdtSearch.startAnimation(anim);
        // The field becomes visible at once, so isSearchMode returns true while the slide-in is
        // still playing.
        mEdtSearch.setVisibility(View.VISIBLE);
    }

    private void stopSearchAnim() {
        Log.d(tag, "startAnimDeactiveSearch: ");
        // The field is set GONE at once while its slide-out plays, so isSearchMode turns
        // false before the animation ends.
        final Animation anim = AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.top_slide_out);
        mEdtSearch.startAnimation(anim);
        mEdtSearch.setVisibility(View.GONE);

        // The slider fades back in over 500 ms, starting from alpha 0.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(mSlider, View.ALPHA, 0, 1);
        alpha.setDuration(500);
        alpha.start();
    }

    private void initSlider() {
        // Three icons give three stops, indices 0 to 2, which match the cases in
        // sliderIndexToMode.
        mSlider.setIconRes(new int[]{R.drawable.ic_slide_contact, R.drawable.ic_slide_app, R.drawable.ic_slide_gallery});
        // This stores a slider index in currentMode. initView later replaces it with
        // TYPE_CALL_LOG.
        currentMode = mSlider.getCurrentIndex();
    }

    // Maps a slider position to the type of recent items to load.
    private int sliderIndexToMode(int index) {
        // Index 0 gives TYPE_CALL_LOG and 1 gives TYPE_APP. Index 2, and any other value including
        // a negative one, falls to TYPE_GALLERY.
        int mode;
        switch (index) {
            case 0:
                mode = Recent.TYPE_CALL_LOG;
                break;
            case 1:
                mode = Recent.TYPE_APP;
                break;
            default:
                mode = Recent.TYPE_GALLERY;
                break;
        }
        return mode;
    }

    @SuppressLint("MissingPermission")
    public void onCallLogReady() {
        Log.d(tag, "onCallLogReady: ");
        // No permission check is made here; the annotation only silences lint.
        presenter.loadCallRecents();
    }

    @Override
    public void openGalleryApp() {
        Log.d(tag, "openGalleryApp: ");
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.dashboard_msg_cannot_open_gallery, Toast.LENGTH_SHORT).show();
        }
    }

    public void showNeverAskForCallLog() {
        Log.d(tag, "showNeverAskForCallLog: ");
        // The negative button has no listener and only closes the dialog. The positive one sends
        // the user to the app's settings screen.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_call_log)
                .setMessage(R.string.dashboard_msg_explain_call_log)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                })
                .show();
    }

    @Override
    public void dismissPanel() {
        Log.d(tag, "closeSettingCenter: ");
        // Closing is delegated to closeScreen from the base activity.
        closeScreen();
    }

    @Override
    public int getRecentType() {
        // While a drag is under way this can differ from lastMode. It changes only when the sheet
        // settles expanded.
        return currentMode;
    }

    @Override
    public String getKeySearch() {
        // The raw text is returned untrimmed, unlike the trimmed query that onTextChanged sends to
        // the presenter.
        return mEdtSearch.getText().toString();
    }

    @Override
    public void expandDashboard() {
        Log.d(tag, "expandControl: ");
        // Resets to the defaults: leaves search (peek 0, horizontal list, empty field), resets the
        // slider, expands the sheet and loads the call log.
        setSearchMode(false);
        mSlider.reset();
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        presenter.loadRecentsByType(Recent.TYPE_CALL_LOG);
    }

    @Override
    public void openComingSoon() {
        Toast.makeText(this, R.string.dashboard_msg_coming_soon, Toast.LENGTH_SHORT).show();
    }

    public void showWriteSettingFragment() {
        Log.d(tag, "onWriteSettingReady: ");
        FragmentManager fm = getFragmentManager();
        // The fragment is added only when R.id.frm holds none, so repeated calls do not stack
        // copies.
        SettingCenterFragment fragment = (SettingCenterFragment) fm.findFragmentById(R.id.frm);
        if (fragment == null) {
            fragment = SettingCenterFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.frm, fragment);
            ft.commit();
        }
    }

    public void showDeniedForWriteSetting() {
        Log.d(tag, "showDeniedForWriteSetting: ");
    }

    public void showNeverAskForWriteSetting() {
        Log.d(tag, "showNeverAskForWriteSetting: ");
        // Unless the flag is set, the user's refusal closes the screen through onBackPressed. The
        // flag is then cleared, so the next call acts again.
        if (!backPressHandled) {
            onBackPressed();
        }
        backPressHandled = false;
    }

    @Override
    public boolean isSearchMode() {
        // Search mode is defined purely by the field's visibility, so startSearchAnim and
        // stopSearchAnim switch it on and off.
        return mEdtSearch.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showAds(int position) {
        Log.d(tag, "requestAdsFromControlCenter: " + position);
        // The position is forwarded unchanged, and the presenter decides whether an ad is shown.
        presenter.requestShowAds(position);
    }

    @Override
    public void openContactById(long id) {
        Log.d(tag, "gotoContactDetail: " + id);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is appended to the contacts content URI; for example, id 42 gives that URI
        // followed by /42. If no app can open it, the error is only logged and no toast is shown.
        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(tag, "gotoContactDetail: ", e);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {
        Log.d(tag, "onItemClicked: " + position);
        // A tap on the img_copy_clip child is routed to onCopyClick; a tap anywhere else on
        // the row goes to onRecentClick.
        if (v.getId() == R.id.img_copy_clip) {
            presenter.onCopyClick(position);
        } else {
            presenter.onRecentClick(position);
        }
    }

    public void showRationaleForStore(final PermissionRequest request) {
        Log.d(tag, "showRationaleForStore: ");
        // The buttons only forward to request.cancel() and request.proceed(); the dialog itself grants
        // nothing.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_store)
                .setMessage(R.string.dashboard_msg_explain_store)
                .setNegativeButton(R.string.control_btn_cancel_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.control_btn_continue_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .show();
    }

    @Override
    public void openClip(Clip clip) {
        Log.d(tag, "gotoClipManager: " + clip.getContent());
        Intent intent = new Intent(this, ClipManagerActivity.class);
        // Passing the Clip as an extra compiles only because Clip is Parcelable or Serializable.
        // ClipManagerActivity reads it under "arg_clip".
        intent.putExtra("arg_clip", clip);
        startActivity(intent);
    }

    public void initRecentList(boolean vertical) {
        Log.d(tag, "initRecentVerticalMode: " + vertical);
        // Vertical is used in search mode and horizontal on the normal dashboard. Each call builds
        // a new layout manager and a new adapter over the presenter's list.
        if (vertical) {
            mRecyclerViewRecent.setLayoutManager(new LinearLayoutManager(this));
        } else {
            mRecyclerViewRecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        recentAdapter = new RecentAdapter(this, presenter.getRecents());
        recentAdapter.setVertical(vertical);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mRecyclerViewRecent.setHasFixedSize(true);
        mRecyclerViewRecent.setAdapter(recentAdapter);
        // Taps on the img_copy_clip child are reported with that view, which is what onItemClick
        // checks.
        ItemClickSupport.attach(mRecyclerViewRecent)
                .setOnItemClickListener(new int[]{R.id.img_copy_clip}, this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only logs. Searching is triggered from onTextChanged.
        Log.d(tag, "afterTextChanged: " + editable.toString());
    }

    @Override
    public Presenter getPresenter() {
        // The base activity receives the same RecentContract presenter through the general
        // Presenter type.
        return getRecentPresenter();
    }

    @Override
    public void openPhotoById(long id) {
        try {
            // The id is appended to the external images URI. A missing viewer shows the same toast
            // as openGalleryApp.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.dashboard_msg_cannot_open_gallery, Toast.LENGTH_SHORT).show();
        }
    }

    public void showRationaleForMakeCall(final PermissionRequest request) {
        Log.d(tag, "showRationaleForMakeCall: ");
        // The buttons only forward to request.cancel() and request.proceed(), like the other
        // rationale dialogs.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_make_call)
                .setMessage(R.string.dashboard_msg_explain_make_call)
                .setNegativeButton(R.string.dashboard_btn_cancel_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.dashboard_btn_continue_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .show();
    }

    @Override
    public void setSearchMode(boolean active) {
        Log.d(tag, "activeSearchModelView: ");
        // Entering search mode passes the recent_peek_search_mode offset to sheetBehavior.setPeekHeight;
        // leaving it passes 0.
        sheetBehavior.setPeekHeight(active ? getResources().getDimensionPixelOffset(R.dimen.recent_peek_search_mode) : 0);

        if (active) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            startSearchAnim();
            // Search results are shown in a vertical list, built with a fresh adapter.
            initRecentList(true);
        } else {
            stopSearchAnim();
            initRecentList(false);
            // Clearing the text fires onTextChanged, but the field is already GONE from
            // stopSearchAnim, so no search is started.
            mEdtSearch.setText("");
        }

        // The settings fragment is told whether to show its top part expanded, and the call is
        // skipped when the fragment is absent.
        SettingContract.View settingView = getControlCenterView();
        if (settingView != null) {
            settingView.showExpandTop(active);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.d(tag, "beforeTextChanged: ");
    }

    public void showRationaleForCallLog(final PermissionRequest request) {
        Log.d(tag, "showRationaleForCallLog: ");
        // Same pattern as the other rationale dialogs, with the call-log texts.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_call_log)
                .setMessage(R.string.dashboard_msg_explain_call_log)
                .setNegativeButton(R.string.dashboard_btn_cancel_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.dashboard_btn_continue_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .show();
    }

    @Override
    public void showVoiceInput(boolean active) {
        Log.d(tag, "showVoiceInput: " + active);
        // Only true does anything. The speech result returns under request code 1011 to
        // onActivityResult, whose base class hands it to the presenter; that fills the field.
        if (active) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            try {
                startActivityForResult(intent, 1011);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.dashboard_msg_voice_input_not_available, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showRationaleForWriteSetting(final PermissionRequest request) {
        Log.d(tag, "showRationaleForWriteSetting: ");
        // Same pattern as the other rationale dialogs, with the write-settings texts.
        new DialogBuilder(this)
                .setTitle(R.string.control_title_explain_write_setting)
                .setMessage(R.string.control_msg_explain_write_setting)
                .setNegativeButton(R.string.control_btn_cancel_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.control_btn_continue_rotation_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                })
                .show();
    }

    @Override
    public void showKeyboardInput(boolean isEditTextVisible) {
        Log.d(tag, "showKeyboardInput: " + isEditTextVisible);
        // For true, the keyboard is shown for the field and the field takes focus. For false, the
        // keyboard is hidden.
        if (isEditTextVisible) {
            showKeyboard(mEdtSearch);
            mEdtSearch.requestFocus();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void openWebSearch(String query) {
        Log.d(tag, "openSearch: " + query);
        // The query travels under SearchManager.QUERY. Any exception thrown by startActivity is
        // caught, and its message is shown as a toast.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callNumber(String phone) {
        Log.d(DashboardActivity.this.tag, "makeCall: ");
        // This only starts the call-permission flow. The number that gets dialed comes from
        // presenter.getPhoneNumber() in onMakeCallReady.
        DashboardPermissions.requestCallPermission(this);
    }

    @Override
    public void setSearchText(String detail) {
        Log.d(tag, "bindInputSearch: " + detail);
        mEdtSearch.setText(detail);
        // The cursor is placed at the end; for example, "abc" puts it at 3. Null or empty text
        // puts it at 0.
        mEdtSearch.setSelection(TextUtils.isEmpty(detail) ? 0 : detail.length());
    }

    @Override
    public void copyToClipboard(String content) {
        Log.d(tag, "setPrimaryClip: " + content);
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The package name is used as the clip label. The copy and its toast happen only when the
        // clipboard service is available.
        final ClipData clip = ClipData.newPlainText(getPackageName(), content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.dashboard_msg_copied_clip, Toast.LENGTH_SHORT).show();
        }
    }

    public RecentContract.Presenter getRecentPresenter() {
        return presenter;
    }

    @Override
    public void showLockModeToast() {
        Log.d(tag, "showToastInLockMode: ");
        // Shows a toast telling the user the action is blocked while the device is locked.
        Toast.makeText(this, R.string.dashboard_msg_in_lock_mode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLocked() {
        final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Returns false when no KeyguardManager is available. Otherwise it reports whether
        // keyguard restricted input mode is active.
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has handled the result, DashboardPermissions checks the request
        // code for a return from a settings screen.
        DashboardPermissions.handleSettingsRequest(this, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base class, grant results are routed to DashboardPermissions by request code.
        DashboardPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.d(tag, "onTextChanged: " + charSequence.toString());
        // Text changes start a search only while the field is visible, and the query is trimmed;
        // for example, "  ab " searches "ab". setSearchText in search mode also lands here.
        if (isSearchMode()) {
            presenter.search(charSequence.toString().trim());
        }
    }

    @Override
    public void requestSearchMode() {
        Log.d(tag, "requestSearchMode: ");
        // This does not change the UI itself. The presenter decides whether to enter search mode.
        presenter.onRecentTypeRequested(Recent.TYPE_SEARCH);
    }

    public void onStoreReady() {
        Log.d(tag, "onStoreReady: ");
        // Reached once storage access is available, and loads gallery items into the shared list.
        presenter.loadGalleryRecents();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void showCallPermissionDialog() {
        Log.d(tag, "requestCallLogPermission: ");
        // Despite the method name, this asks DashboardPermissions for the contacts permission.
        DashboardPermissions.requestContactsPermission(this);
    }

    @Override
    public void showStoragePermissionDialog() {
        Log.d(tag, "requestStorePermission: ");
        // Asks DashboardPermissions for the storage permission.
        DashboardPermissions.requestStoragePermission(this);
    }

    public void showNeverAskForStore() {
        Log.d(tag, "showNeverAskForStore: ");
        // The negative button only closes the dialog. The positive one opens the app's settings
        // screen.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_store)
                .setMessage(R.string.dashboard_msg_explain_store)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                })
                .show();
    }

    @Override
    public void notifyDataChanged() {
        Log.d(tag, "animRefreshRecentList: ");
        // The vertical list falls down and the horizontal list fades in. The animation is set
        // before the notify and scheduled after it, so rows animate on the next layout pass.
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(this, recentAdapter.isVertical() ? R.anim.layout_animation_fall_down
                        : R.anim.layout_animation_fade_in);
        mRecyclerViewRecent.setLayoutAnimation(controller);
        mRecyclerViewRecent.getAdapter().notifyDataSetChanged();
        mRecyclerViewRecent.scheduleLayoutAnimation();
    }

    @Override
    public void onRecentsLoaded() {
        // Unlike notifyDataChanged, this refreshes the list without any layout animation.
        mRecyclerViewRecent.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void refreshBackground() {
        // Glide loads the stored path with BlurTransformation at 25. The img_control drawable is
        // used both while loading and on error.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getBackgroundPath())) {
            Glide.with(this)
                    .load(AppPrefs.getInstance().getBackgroundPath())
                    .dontAnimate()
                    .placeholder(R.drawable.img_control)
                    .error(R.drawable.img_control)
                    .transform(new BlurTransformation(this, 25))
                    .into(mImgBg);
        }
    }

    public SettingContract.View getControlCenterView() {
        Log.d(tag, "getControlCenterView: ");
        // Returns null when R.id.frm is empty or holds a fragment that does not implement
        // SettingContract.View.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.frm);
        if (fragment instanceof SettingContract.View) {
            return (SettingContract.View) fragment;
        }
        return null;
    }

    public void onMakeCallReady() {
        Log.d(tag, "onMakeCallReady: ");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // example, "5551234" becomes "tel:5551234".
        intent.setData(Uri.parse(
                "tel:" + presenter.getPhoneNumber()));
        startActivity(intent);
    }

    public void showNeverAskForMakeCall() {
        Log.d(tag, "showNeverAskForMakeCall: ");
        // The negative button only closes the dialog. The positive one opens the app's settings
        // screen.
        new DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_make_call)
                .setMessage(R.string.dashboard_msg_explain_make_call)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                })
                .show();
    }
}
