/*
 * Search screen shown inside a bottom sheet, acting as the view half of a presenter pair. initView
 * builds SearchPresenter over recent items and an interstitial ad manager, then builds the result
 * grid on the list the presenter returns from getResults. Every text change goes to
 * presenter.search, and the presenter answers through the SearchView callbacks to refresh the
 * grid, open contacts, start a web search or start voice input. Permission prompts are delegated
 * to SearchPermissions, whose outcomes come back through the ...Ready and showNeverAsk... methods,
 * and collapsing the sheet closes the screen.
 */
package com.rendanex.base.ui.search;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import permissions.dispatcher.PermissionRequest;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.datasource.RecentProvider;
import com.rendanex.base.datasource.RxRecentDataSource;
import com.rendanex.base.ui.ads.InterstitialAdManager;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.dialog.DialogBuilderHelper;
import com.rendanex.base.util.ItemClickSupport;
import com.rendanex.edgegesture.R;

import java.util.Locale;

public class SearchActivity extends BaseActivity implements TextWatcher, ItemClickSupport.OnItemClickListener, SearchContract.SearchView {


    /**
     * The M container sheet.
     */
    @BindView(R.id.container_search)
    RelativeLayout mContainerSheet;

    /**
     * The Recycler view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The M edt search.
     */
    @BindView(R.id.edt_search)
    AppCompatEditText mEdtSearch;
    /**
     * Controls the sheet around mContainerSheet; it is set in initBottomSheet and read right after
     * that call in initView.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private SearchContract.Presenter presenter;
    /**
     * Shows the list obtained from presenter.getResults, so the presenter must exist before
     * initRecyclerView runs.
     */
    private SearchResultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {

        // Order matters: the presenter is created and attached first, since initRecyclerView reads
        // its result list and the later calls ask it to load data and pick the input mode.
        presenter = new SearchPresenter(new RxRecentDataSource(new RecentProvider(this)), new InterstitialAdManager(this));
        presenter.attachView(this);
        initBottomSheet();
        // Opens the sheet fully at start; a later drag down to the collapsed state closes the
        // screen through the callback set in initBottomSheet.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        initRecyclerView();

        // From here on, every change to the field, including one made by setSearchText, reaches
        // onTextChanged and thus presenter.search.
        mEdtSearch.addTextChangedListener(this);
        presenter.loadRecentItems();
        presenter.toggleVoiceSearch();
    }


    @Override
    public void openUpgradedPremium() {
        Log.d(tag, "openUpgradedPremium: ");
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.control_title_upgraded)
                .setMessage(R.string.control_msg_upgraded)
                .setNegativeButton(R.string.control_btn_cancel_upgraded, null)
                .setPositiveButton(R.string.control_btn_upgraded, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The positive button hands this feature key to unlockFeature from the
                        // base activity.
                        unlockFeature("control.center.premium");
                    }
                }).show();
    }


    private void initBottomSheet() {
        Log.d(tag, "initBottomSheet: ");
        bottomSheetBehavior = BottomSheetBehavior.from(mContainerSheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int state) {
                // Collapsing counts as dismissal: the keyboard is hidden first, then the screen
                // closes; all other states are ignored.
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    hideKeyboard();
                    closeScreen();
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {

            }
        });
    }

    private void initRecyclerView() {
        adapter = new SearchResultAdapter(this, presenter.getResults());
        // Four columns per row. The adapter keeps a reference to the presenter's list, so later
        // changes to that list show up once refreshList or animateRefreshList notifies it.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Tells RecyclerView that content changes do not resize the list view itself, which saves
        // relayouts.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        // Item taps arrive in onItemClick with the adapter position.
        ItemClickSupport.attach(mRecyclerView).setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        presenter.search(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Do nothing
    }

    @Override
    public void animateRefreshList() {
        Log.d(tag, "animaRefreshList: ");
        // The fade layout animation is installed and the data is re-bound; scheduleLayoutAnimation
        // then makes the animation play on the next layout pass. refreshList does the same re-bind
        // without the fade.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fade_in);
        mRecyclerView.setLayoutAnimation(animationController);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void refreshList() {
        Log.d(tag, "refreshList: ");
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public SearchContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Shown by SearchPermissions when contact access needs explaining. The buttons map to
     * request.proceed, which re-requests access for the callback SearchPermissions passes, and to
     * request.cancel.
     */
    public void showContactRationale(final PermissionRequest request) {
        Log.d(tag, "showRationaleForContact: ");
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.control_title_explain_contact)
                .setMessage(R.string.control_msg_explain_contact)
                .setNegativeButton(R.string.control_btn_cancel_rotation_permission, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.control_btn_continue_rotation_permission, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        request.proceed();
                    }
                }).show();
    }

    @Override
    public void openContactDetail(long id) {
        Log.d(tag, "gotoContactDetail: " + id);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The contact id is appended to the contacts content URI, so id 42 gives that URI with
        // "/42" at the end, which the system viewer opens as that contact.
        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id)));
        // With no app to handle the view intent, the failure is only logged and the user sees
        // nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e(tag, "gotoContactDetail: ", ex);
        }

    }


    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        Log.d(tag, "onItemClicked: " + position);
        // The presenter decides what a tap does from the position in its result list.
        presenter.onItemClick(position);
    }


    @Override
    public String getKeySearch() {
        Log.d(tag, "getKeySearch: ");
        // Trimmed, so "  bob " is returned as "bob".
        return mEdtSearch.getText().toString().trim();
    }


    @OnClick(R.id.img_btn_voice)
    void onVoiceInputClick() {
        Log.d(tag, "onVoiceInputClick: ");
        // Voice input starts at once. The hint toast appears only while
        // AppPrefs.shouldShowInputHint is true, and each shown hint is counted through
        // incrementChangeInputCount.
        showVoiceInput(true);
        if (AppPrefs.getInstance().shouldShowInputHint()) {
            AppPrefs.getInstance().incrementChangeInputCount();
            Toast.makeText(this, R.string.control_msg_tut_change_default_input_method, Toast.LENGTH_SHORT).show();
        }
    }

    @OnLongClick({R.id.img_btn_voice, R.id.img_btn_keyboard})
    boolean onChangeDefaultInput(View view) {
        int msgId;
        // The pressed button's id picks the new default: the voice button means true and the
        // keyboard button means false.
        boolean defaultInput = view.getId() == R.id.img_btn_voice;
        AppPrefs.getInstance().setDefaultInputMethod(defaultInput);
        msgId = defaultInput
                ? R.string.control_msg_voice_input_default
                : R.string.control_msg_keyboard_input_default;
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the ordinary click handler does not also run.
        return true;
    }

    @OnClick(R.id.img_btn_keyboard)
    void onKeyboardInputClick() {
        Log.d(tag, "onKeyboardInputClick: ");
        showKeyboardInput(true);
        if (AppPrefs.getInstance().shouldShowInputHint()) {
            AppPrefs.getInstance().incrementChangeInputCount();
            Toast.makeText(this, R.string.control_msg_tut_change_default_input_method, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showVoiceInput(boolean show) {
        Log.d(tag, "showVoiceInput: " + show);
        Log.d(tag, "showVoiceInput: " + show);
        // When show is false, nothing happens.
        if (show) {
            // Free-form recognition in the device's default locale. The recognizer is started with
            // request code 1011, and a device without a recognizer gets a toast instead of a
            // crash.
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

    @Override
    public void showKeyboardInput(boolean show) {
        Log.d(tag, "showKeyboardInput: " + show);
        Log.d(tag, "showKeyboardInput: " + show);
        // With show true the keyboard is shown for the field and the field takes focus; with show
        // false the keyboard is hidden.
        if (show) {
            showKeyboard(mEdtSearch);
            mEdtSearch.requestFocus();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void openWebSearch(String query) {
        Log.d(tag, "openSearch: " + query);
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        // The query goes in SearchManager.QUERY. Any failure to start the search, not just a
        // missing handler, is reported in a toast with the exception message.
        intent.putExtra(SearchManager.QUERY, query);
        try {
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void setSearchText(String text) {
        Log.d(tag, "bindInputSearch: " + text);
        // Setting the text fires onTextChanged, so this also runs presenter.search with the new
        // text.
        mEdtSearch.setText(text);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for every request code go to SearchPermissions, which ignores codes it does not
        // know.
        SearchPermissions.handleResult(this, requestCode, grantResults);

    }

    @Override
    public void requestContactPermission() {
        Log.d(tag, "requestContactPermission: ");
        // SearchPermissions either calls onContactReady right away when access is already granted,
        // shows the rationale dialog, or starts the system request.
        SearchPermissions.requestContact(this);
    }

    public void showNeverAskForContact() {
        Log.d(tag, "showNeverAskForContact: ");
        // Reached when contact access was refused and the system will no longer prompt, so the
        // only route left is the app's settings screen.
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_contact)
                .setMessage(R.string.dashboard_msg_explain_contact)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                }).show();

    }


    public void onContactReady() {
        Log.d(tag, "onContactReady: ");
        // Re-runs the search on the current trimmed text now that contacts can be read.
        presenter.search(getKeySearch());
    }


    public void onMakeCallReady() {
        Log.d(tag, "onMakeCallReady: ");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The presenter's query becomes the number, so a query of "5551234" dials "tel:5551234".
        // ACTION_DIAL only fills in the dialer and places no call.
        intent.setData(Uri.parse("tel:" + presenter.getQuery()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Log.e(tag, "onMakeCallReady: ", ex);
        }
    }

    public void showNeverAskForMakeCall() {
        Log.d(tag, "showNeverAskForMakeCall: ");
        // Same settings route as for contacts, for a refused call permission.
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_make_call)
                .setMessage(R.string.dashboard_msg_explain_make_call)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                }).show();
    }

    public void onCallLogReady() {
        // Granting call-log access triggers nothing beyond this log line.
        Log.d(tag, "onCallLogReady: ");
    }

    public void showNeverAskForCallLog() {
        Log.d(tag, "showNeverAskForCallLog: ");
        new DialogBuilderHelper.DialogBuilder(this)
                .setTitle(R.string.dashboard_title_explain_call_log)
                .setMessage(R.string.dashboard_msg_explain_call_log)
                .setNegativeButton(R.string.dashboard_btn_cancel_setting_permission, null)
                .setPositiveButton(R.string.dashboard_btn_goto_setting_permission, new DialogBuilderHelper.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAppSettings();
                    }
                }).show();
    }
}
