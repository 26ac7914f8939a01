/*
 * A quick-settings panel fragment with these controls: toggles for Wi-Fi, Bluetooth, rotation,
 * flash, airplane mode and auto brightness; media previous/play/next; brightness and volume
 * sliders; four user-assigned shortcut slots; and location sharing. It attaches itself as the view
 * of a SettingPresenter and forwards nearly every tap, slider move, activity result and permission
 * result there. The SettingContract.View methods it implements do the visible work: the bind
 * methods set button and slider state, and the apply and open methods write system settings or
 * start other activities. onViewReady must run before anything else, because it creates the
 * presenter and image loader that the other methods use. Input switching, ads, background refresh
 * and panel expansion go to the host activity, and only when that activity implements
 * RecentContract.DashboardView.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Option;
import com.rendanex.base.ui.base.BaseFragment;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogBuilder;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogClickListener;
import com.rendanex.base.ui.cal.CalculatorActivity;
import com.rendanex.base.ui.dashboard.FlashLightActivity;
import com.rendanex.base.ui.dashboard.RecentContract;
import com.rendanex.base.ui.dashboard.dialog.OptionTypeDialog;
import com.rendanex.base.ui.dashboard.dialog.VolumeDialog;
import com.rendanex.base.ui.home.dialog.AppListDialog;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.base.ui.view.SquareAvatarView;
import com.rendanex.base.ui.view.SquareImageButton;
import com.rendanex.base.util.DisplaySettings;
import com.rendanex.base.util.PermissionUtils;
import com.rendanex.edgegesture.R;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarviewglide.GlideLoader;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.rx.ObservableFactory;
import io.reactivex.functions.Consumer;
import permissions.dispatcher.PermissionRequest;

/**
 * Implementing the slider listener lets both BoxedVertical sliders report to the same
 * onSliderChanged, which tells them apart by view id.
 */
public class SettingCenterFragment extends BaseFragment implements SettingContract.View,
                                                                   BoxedVertical.OnBoxedPointsChangeListener {

    /**
     * ButterKnife binds these views from the layout named by getLayoutId. On toggle buttons, the
     * selected state stands for "on", and each click handler passes that state to the presenter.
     */
    @BindView(R.id.img_btn_previous)
    SquareImageButton mBtnPrevious;
    @BindView(R.id.img_btn_play)
    SquareImageButton mBtnPlay;
    @BindView(R.id.img_btn_nfc)
    SquareImageButton mBtnNfc;
    @BindView(R.id.img_btn_next)
    SquareImageButton mBtnNext;

    @BindView(R.id.img_btn_wifi)
    SquareImageButton mBtnWifi;
    @BindView(R.id.img_btn_cal)
    SquareImageButton mBtnCalulator;
    @BindView(R.id.img_btn_bluetooth)
    SquareImageButton mBtnBluetooth;
    @BindView(R.id.img_btn_photo)
    SquareImageButton mBtnPhoto;
    @BindView(R.id.img_btn_flash)
    SquareImageButton mBtnFlash;
    @BindView(R.id.img_btn_rotation)
    SquareImageButton mBtnRotation;
    @BindView(R.id.img_btn_fly_mode)
    SquareImageButton mBtnFlyMode;
    @BindView(R.id.img_btn_setting)
    SquareImageButton mBtnSetting;
    @BindView(R.id.img_btn_share_loc)
    SquareImageButton mBtnShareLoc;

    /**
     * Row that showExpandTop slides in or hides.
     */
    @BindView(R.id.rl_expand)
    ViewGroup mRlExpand;

    @BindView(R.id.img_btn_brightness)
    AppCompatImageButton mImgAutoBrightness;

    @BindView(R.id.img_btn_volume)
    AppCompatImageButton mImgBtnVolume;

    /**
     * The four shortcut slots, indexed 0 to 3. The click and long-click handlers and
     * bindOptionItem must all map them to the same indices.
     */
    @BindView(R.id.img_option_1)
    SquareAvatarView mImgOption1;
    @BindView(R.id.img_option_2)
    SquareAvatarView mImgOption2;
    @BindView(R.id.img_option_3)
    SquareAvatarView mImgOption3;
    @BindView(R.id.img_option_4)
    SquareAvatarView mImgOption4;

    /**
     * Visible and animating only while bindPlayStatus reports music playing.
     */
    @BindView(R.id.shimmer_view)
    ShimmerFrameLayout mShimmerView;

    /**
     * Brightness slider. bindAutoBrightness recolours its progress to show whether manual values
     * apply.
     */
    @BindView(R.id.seek_brightness)
    BoxedVertical mSeekBirghtness;

    @BindView(R.id.seek_volume)
    BoxedVertical mSeekVolume;
    /**
     * Created in onViewReady and never reset here. Handlers and bindVolume dereference it, so none
     * may run before the view is ready.
     */
    private SettingContract.Presenter presenter;
    /**
     * Created in onViewReady. bindOptionItem uses it to draw a slot's icon or name.
     */
    private IImageLoader avatarLoader;

    public static SettingCenterFragment newInstance() {
        return new SettingCenterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_center;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState, Bundle restoredBundle) {
        // The presenter must exist and have this view attached before the bind calls below.
        // bindVolume reads its volume controller, and bindOptionItem is fed from its options.
        presenter = new SettingPresenter(getContext());
        presenter.attachView(this);
        avatarLoader = new GlideLoader();
        // Restore the saved index before binding, so the presenter keeps the value written under
        // the same key in onSaveInstanceState.
        if (restoredBundle != null) {
            presenter.setLastOptionItem(restoredBundle.getInt("last.option.item"));
        }
        // Initial button state is read straight from system settings, and flash comes from the
        // flag that onDestroy saved, rather than from the presenter.
        bindBluetoothState(DisplaySettings.isBluetoothEnabled(getContext()));
        bindWifiState(DisplaySettings.isWifiEnabled(getContext()));
        bindRotationState(DisplaySettings.isAutoRotationEnabled(getContext()));
        bindBrightness(DisplaySettings.getBrightnessPercent(getContext()));
        bindAutoBrightness(DisplaySettings.isAutoBrightnessEnabled(getContext()));
        bindFlashState(AppPrefs.getInstance().isFlashStatus());
        bindVolume(presenter.getVolumeController().getCurrentVolumePercent());
        bindPlayStatus(presenter.getVolumeController().isMusicActive());
        // Binds every option the presenter returns. The position of each option picks its slot,
        // and positions above 2 all land in the fourth slot.
        for (Option item : presenter.getOptions()) {
            bindOptionItem(item);
        }
        // Listeners are registered after the setValue calls above, so the initial values never
        // reach onSliderChanged and push nothing back into system settings.
        mSeekBirghtness.setOnBoxedPointsChangeListener(this);
        mSeekVolume.setOnBoxedPointsChangeListener(this);

    }

    /**
     * Returns null when the fragment has no activity (instanceof on null is false) or when the
     * host does not implement the dashboard interface. Callers must check for null.
     */
    private RecentContract.DashboardView getDashboardCallback() {
        return getActivity() instanceof RecentContract.DashboardView
               ? (RecentContract.DashboardView) getActivity()
               : null;
    }

    @OnClick(R.id.img_btn_previous)
    void onPreviousClick() {
        presenter.onPreviousClicked();
    }

    /**
     * Passes the button's current selected state, that is the state before the tap. The presenter
     * decides the new state, and the button only changes when a bind method is called.
     */
    @OnClick(R.id.img_btn_play)
    void onPlayClick(View view) {
        presenter.onPlayClicked(view.isSelected());
    }

    @OnClick(R.id.img_btn_next)
    void onNextClick() {
        presenter.onNextClicked();
    }

    /**
     * Closes the panel through the base fragment. The long-click handlers and the share dialog
     * call this after launching another screen.
     */
    @Override
    public void closeSettingCenter() {
        Log.d(TAG, "closeSettingCenter: ");
        closeScreen();
    }

    @OnClick(R.id.img_btn_flash)
    void onFlashClick(View view) {
        presenter.onFlashClicked(view.isSelected());
    }

    @OnClick(R.id.img_btn_cal)
    void onCalClick() {
        presenter.onCalculatorClicked();
    }

    @OnClick(R.id.img_btn_bluetooth)
    void onBluetoothClick(View view) {
        presenter.onBluetoothClicked(view.isSelected());
    }

    @OnClick(R.id.img_btn_photo)
    void onPhotoClick() {
        presenter.onPhotoClicked();
    }

    @OnClick(R.id.img_btn_rotation)
    void onRotationClick(View view) {
        presenter.onRotationClicked(view.isSelected());
    }

    @OnClick(R.id.img_btn_wifi)
    void onWifiClick(View view) {
        presenter.onWifiClicked(view.isSelected());
    }

    @OnClick(R.id.img_btn_fly_mode)
    void onAirplaneClick(View view) {
        presenter.onAirplaneClicked(view.isSelected());

    }

    @OnClick(R.id.img_btn_share_loc)
    void onShareLocationClick() {
        // Sharing continues only when location services are on. Otherwise a dialog offers the
        // system location settings, and the share is not retried when the user comes back.
        if (PermissionUtils.isLocationEnabled(getContext())) {
            presenter.onShareLocationClicked();
        } else {
            new DialogBuilder(getContext())
                .setTitle(R.string.control_title_gps_off)
                .setMessage(R.string.control_msg_turn_on_gps)
                .setPositiveButton(R.string.control_btn_turn_on_gps, new DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
        }
    }

    /**
     * Returning true consumes the long press, so the normal click handler for the same button does
     * not also toggle Wi-Fi.
     */
    @OnLongClick({R.id.img_btn_wifi})
    boolean onWifiLongClick() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        closeSettingCenter();
        return true;
    }

    @OnLongClick({R.id.img_btn_bluetooth})
    boolean onBluetoothLongClick() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
        closeSettingCenter();
        return true;
    }

    @OnLongClick({R.id.img_btn_voice, R.id.img_btn_keyboard})
    boolean onChangeDefaultInput(View view) {
        // The voice button stores true and the keyboard button stores false. The same id test
        // picks the matching toast.
        AppPrefs.getInstance()
                .setDefaultInputMethod(view.getId() == R.id.img_btn_voice);
        Toast.makeText(getContext(),
                       view.getId() == R.id.img_btn_voice
                       ? R.string.control_msg_voice_input_default
                       : R.string.control_msg_keyboard_input_default,
                       Toast.LENGTH_SHORT).show();
        return true;
    }

    @OnLongClick({R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    boolean onLongPress(View view) {
        // Maps each slot view to index 0 to 3, in the same order as onOptionClick and
        // bindOptionItem. Any other id falls through and does nothing, but the long press is still
        // consumed.
        switch (view.getId()) {
            case R.id.img_option_1:
                presenter.onOptionLongClicked(0);
                break;
            case R.id.img_option_2:
                presenter.onOptionLongClicked(1);
                break;
            case R.id.img_option_3:
                presenter.onOptionLongClicked(2);
                break;
            case R.id.img_option_4:
                presenter.onOptionLongClicked(3);
                break;

        }
        return true;
    }

    @OnClick(R.id.img_btn_voice)
    void onVoiceInputClick() {
        Log.d(TAG, "onVoiceInputClick: ");
        RecentContract.DashboardView callback = getDashboardCallback();
        if (callback != null) {
            callback.showVoiceInput(true);
            // The hint toast repeats on each tap until the stored counter, raised here each time,
            // makes shouldShowInputHint return false. Nothing happens at all without a dashboard
            // host.
            if (AppPrefs.getInstance().shouldShowInputHint()) {
                AppPrefs.getInstance().incrementChangeInputCount();
                Toast.makeText(getContext(), R.string.control_msg_tut_change_default_input_method,
                               Toast.LENGTH_SHORT).show();
            }
        }

    }

    @OnClick(R.id.img_btn_keyboard)
    void onKeyboardInputClick() {
        Log.d(TAG, "onKeyboardInputClick: ");
        RecentContract.DashboardView callback = getDashboardCallback();
        if (callback != null) {
            callback.showKeyboardInput(true);
            if (AppPrefs.getInstance().shouldShowInputHint()) {
                AppPrefs.getInstance().incrementChangeInputCount();
                Toast.makeText(getContext(), R.string.control_msg_tut_change_default_input_method,
                               Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.img_btn_brightness)
    void onClickAutoBrightness(View view) {
        // Passes the current auto-brightness selection. Any change is shown later through
        // bindAutoBrightness.
        presenter.onAutoBrightnessClicked(view.isSelected());
    }

    @OnClick({R.id.img_option_1, R.id.img_option_2, R.id.img_option_3, R.id.img_option_4})
    void onOptionClick(View view) {
        // A tap on a slot sends only its index. The presenter decides whether to launch the stored
        // app or contact or to start assigning one.
        switch (view.getId()) {
            case R.id.img_option_1:
                presenter.onOptionClicked(0);
                break;
            case R.id.img_option_2:
                presenter.onOptionClicked(1);
                break;
            case R.id.img_option_3:
                presenter.onOptionClicked(2);
                break;
            case R.id.img_option_4:
                presenter.onOptionClicked(3);
                break;
        }
    }

    @OnClick(R.id.img_btn_volume)
    void onVolumeClick() {
        presenter.onVolumeClicked();
    }

    @OnClick(R.id.img_btn_nfc)
    void onComingClick() {
        // Does nothing when the host activity does not implement the dashboard interface.
        RecentContract.DashboardView callback = getDashboardCallback();
        if (callback != null) {
            callback.openComingSoon();
        }
    }

    @OnClick(R.id.img_expand_top)
    void onExpandClick() {
        Log.d(TAG, "onExpandClick: ");
        RecentContract.DashboardView callback = getDashboardCallback();
        if (callback != null) {
            callback.expandDashboard();
        }
    }

    @OnClick(R.id.img_btn_setting)
    void onSettingClick() {
        presenter.onSettingClicked();
    }

    /**
     * Only updates the button. applyWifiStatus is what changes the radio.
     */
    @Override
    public void bindWifiState(boolean wifiEnabled) {
        Log.d(TAG, "bindWifState: " + wifiEnabled);
        mBtnWifi.setSelected(wifiEnabled);
    }

    @Override
    public void applyWifiStatus(boolean wifiEnabled) {
        Log.d(TAG, "applyWifiStatus: " + wifiEnabled);
        // The application context is used to obtain WifiManager. If the service is null, the call
        // does nothing and the button is not reverted.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(wifiEnabled);
        }
    }

    @Override
    public void showExpandTop(boolean expandTop) {
        Log.d(TAG, "showExpandTop: " + expandTop);
        // The slide-in animation plays only when showing. Hiding is immediate.
        if (expandTop) {
            Animation bottomUp = AnimationUtils.loadAnimation(getContext(),
                                                              R.anim.bottom_slide_in);
            mRlExpand.startAnimation(bottomUp);
        }
        // INVISIBLE rather than GONE keeps the row's space in the layout, so the surrounding views
        // do not shift.
        mRlExpand.setVisibility(expandTop ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bindPlayStatus(boolean playing) {
        Log.d(TAG, "bindPlayStatus: " + playing);
        mBtnPlay.setSelected(playing);
        // The play button's selected state and the shimmer follow the same flag.
        if (playing) {
            mShimmerView.setVisibility(View.VISIBLE);
            mShimmerView.startShimmerAnimation();
        } else {
            mShimmerView.setVisibility(View.INVISIBLE);
            mShimmerView.stopShimmerAnimation();
        }
    }

    @Override
    public void turnOnScreenFlash() {
        Log.d(TAG, "turnOnScreenFlash: ");
        Intent i = new Intent(getContext(), FlashLightActivity.class);
        // NEW_TASK lets the flashlight screen start as its own task, separate from this panel's
        // activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void bindFlashState(boolean flashStatus) {
        Log.d(TAG, "bindFlashState: " + flashStatus);
        mBtnFlash.setSelected(flashStatus);
    }

    @Override
    public void applyAirplaneMode(boolean airplaneStatus) {
        Log.d(TAG, "applyAirplaneMode: " + airplaneStatus);
        // The requested state is only logged. The user is sent to the airplane-mode settings
        // screen to change it.
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void bindRotationState(boolean rotationStatus) {
        Log.d(TAG, "bindRotationState: " + rotationStatus);
        mBtnRotation.setSelected(rotationStatus);
    }

    @Override
    public void applyRotation(boolean rotationStatus) {
        Log.d(TAG, "applyRotation: " + rotationStatus);
        // Writes 1 for auto-rotate and 0 for locked. Writing Settings.System values requires the
        // app to hold the modify-system-settings permission.
        Settings.System.putInt(getContext().getContentResolver(),
                               Settings.System.ACCELEROMETER_ROTATION,
                               rotationStatus
                               ? 1
                               : 0);

    }

    @Override
    public void bindBluetoothState(boolean bluetoothStatus) {
        Log.d(TAG, "bindBluetoothState: " + bluetoothStatus);
        mBtnBluetooth.setSelected(bluetoothStatus);
    }

    @Override
    public void applyBluetoothStatus(boolean bluetoothStatus) {
        Log.d(TAG, "applyBluetoothStatus: " + bluetoothStatus);
        // On a device with no Bluetooth adapter nothing happens. enable and disable are requests
        // that complete asynchronously, so the button is not updated here.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            if (bluetoothStatus) {
                btAdapter.enable();
            } else {
                btAdapter.disable();
            }
        }
    }

    @Override
    public void bindAutoBrightness(boolean autoBrightness) {
        Log.d(TAG, "bindAutoBrightness: " + autoBrightness);
        mImgAutoBrightness.setSelected(autoBrightness);
        // Gray progress while auto brightness is on and green while brightness is manual.
        mSeekBirghtness.setProgressColor(ContextCompat
                                            .getColor(getContext(),
                                               autoBrightness
                                               ? R.color.colorGrayProcess
                                               : R.color.colorGreenProcess));
    }

    @Override
    public void bindVolume(int volumePercent) {
        Log.d(TAG, "bindVolume: " + volumePercent);
        mSeekVolume.setValue(volumePercent);
        // The slider takes the argument, but the mute look is taken from the controller's current
        // percent, so it is selected at 0 or below whatever value was passed.
        mImgBtnVolume.setSelected(presenter.getVolumeController().getCurrentVolumePercent() <= 0);
    }

    @Override
    public void bindOptionItem(Option option) {
        Log.d(TAG, "bindOptionItem: ");
        SquareAvatarView slot;
        // Positions 0, 1 and 2 pick their own slot. Every other value, including negatives, picks
        // the fourth slot.
        switch (option.getPosition()) {
            case 0:
                slot = mImgOption1;
                break;
            case 1:
                slot = mImgOption2;
                break;
            case 2:
                slot = mImgOption3;
                break;
            default:
                slot = mImgOption4;
                break;

        }
        // A slot counts as empty only when both the icon URI and the name are null. With only one
        // of them set, the loader still draws that slot.
        if (option.getIconUri() == null && option.getName() == null) {
            slot.setEmpty(true);
            slot.setBackgroundResource(R.drawable.bg_control_item_circle);
        } else {
            slot.setEmpty(false);
            avatarLoader.loadImage(slot, option.getIconUri(), option.getName());
        }
    }

    @Override
    public void deleteOptionItem(int position) {
        Log.d(TAG, "deleteOptionItem: " + position);
        // Clears a slot by binding an Option that carries only the position, which renders empty
        // when that Option has no icon URI and no name.
        bindOptionItem(Option.builder().position(position).build());
    }

    @Override
    public void requestActivityShowAds(int position) {
        Log.d(TAG, "requestActivityShowAds: " + position);
        // Requests are dropped when there is no activity or when the host does not implement the
        // dashboard interface.
        if (getActivity() != null && getActivity() instanceof RecentContract.DashboardView) {
            ((RecentContract.DashboardView) getActivity()).showAds(position);
        }
    }

    /**
     * Only moves the slider. This is not called from a slider listener, so the value is not
     * written back to settings.
     */
    public void bindBrightness(int brightnessPercent) {
        Log.d(TAG, "bindBrightness: ");
        mSeekBirghtness.setValue(brightnessPercent);
    }

    public void toggleFlashLight() {
        Log.d(TAG, "toggleFlashLight: ");
        // Flips the torch and the button separately, without going through the presenter. The two
        // stay in step only if they matched before the call.
        presenter.getFlashController().setTorch(!presenter.getFlashController().isTorchOn());
        mBtnFlash.setSelected(!mBtnFlash.isSelected());
    }

    @Override
    public void bindVolumeStatus(boolean volumeStatus) {
        Log.d(TAG, "bindVolumeStatus: " + volumeStatus);
        mImgBtnVolume.setSelected(volumeStatus);
    }

    public void gotoChooseContact() {
        Log.d(TAG, "gotoChooseContact: ");
        // The picked contact comes back through onActivityResult with this request code and is
        // forwarded to the presenter.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                               1008);
    }

    @Override
    public void showDlgAdjustVolume() {
        Log.d(TAG, "showDlgAdjustVolume: ");
        VolumeDialog dialog = VolumeDialog.newInstance();
        // Setting this fragment as the target lets the dialog return its result through
        // onActivityResult with code 1005.
        dialog.setTargetFragment(this, 1005);
        showDialogFragment(dialog, VolumeDialog.class.getSimpleName());
    }

    @Override
    public void showDialogContactOrApp() {
        Log.d(TAG, "showDialogContactOrApp: ");
        OptionTypeDialog dialog = OptionTypeDialog.newInstance(new Bundle());
        // The choice between contact and app comes back through onActivityResult with code 1007,
        // and from there to the presenter.
        dialog.setTargetFragment(this, 1007);
        showDialogFragment(dialog, OptionTypeDialog.class.getSimpleName());
    }

    @Override
    public void showDialogChooseApp() {
        Log.d(TAG, "showDialogChooseApp: ");
        AppListDialog dialog = AppListDialog.newInstance(new Bundle());
        // The chosen app is delivered through onActivityResult with code 1000.
        dialog.setTargetFragment(this, 1000);
        showDialogFragment(dialog, AppListDialog.class.getSimpleName());
    }

    @Override
    public void requestLocationPermission() {
        Log.d(TAG, "requestLocationPermission: ");
        // The grant result arrives in onRequestPermissionsResult, which hands it back to
        // PermissionHelper.
        PermissionHelper.requestLocationPermission(this);
    }

    @Override
    public void requestContactPermission() {
        Log.d(TAG, "requestContactPermission: ");
        PermissionHelper.requestContactsPermission(this);
    }

    @Override
    public void requestCameraPermission() {
        Log.d(TAG, "requestCameraPermission: ");
        PermissionHelper.requestCameraPermission(this);
    }

    @Override
    public void refreshBackground() {
        Log.d(TAG, "refreshBackground: ");
        if (getActivity() != null && getActivity() instanceof RecentContract.DashboardView) {
            ((RecentContract.DashboardView) getActivity()).refreshBackground();
        }
    }

    /**
     * appId must be a decimal number; Integer.valueOf throws NumberFormatException for
     * null or non-numeric text.
     */
    @Override
    public void launchApplication(String appId) {
        // The value is the index of an AppElement
        super.launchApplication(AppElement.getPackageName(Integer.valueOf(appId)));
    }

    @Override
    public void showMessageInSilentMode() {
        Log.d(TAG, "showMessageInSilentMode: ");
        Toast.makeText(getContext(), R.string.control_msg_in_silent_mode, Toast.LENGTH_SHORT)
             .show();
    }

    /**
     * Shown before the contacts permission request. Cancel aborts the pending request and continue
     * lets it go ahead.
     */
    public void showRationaleForContact(final PermissionRequest request) {
        Log.d(TAG, "showRationaleForContact: ");
        new DialogBuilder(getContext())
            .setTitle(R.string.control_title_explain_contact)
            .setMessage(R.string.control_msg_explain_contact)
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
    public void onDestroy() {
        // The flag is saved after release, so it stores what isTorchOn reports once released.
        // onViewReady reads it back through bindFlashState.
        presenter.getFlashController().release();
        AppPrefs.getInstance().setFlashStatus(presenter.getFlashController().isTorchOn());
        super.onDestroy();
    }

    /**
     * Denial of the camera permission is only logged, with no message to the user.
     */
    public void showDeniedForCamera() {
        Log.d(TAG, "showDeniedForCamera: ");
    }

    /**
     * After a "never ask again" denial, only the app's system settings page can grant the
     * permission, so the user is sent there.
     */
    public void showNeverAskForCamera() {
        Log.d(TAG, "showNeverAskForCamera: ");
        openAppSettings();
    }

    public void showNeverAskForContact() {
        Log.d(TAG, "showNeverAskForContact: ");
        openAppSettings();
    }

    @SuppressLint("MissingPermission")
    public void startGetCurrentLocation() {
        Log.d(TAG, "startGetCurrentLocation: ");
        // The loading state is cleared in showCurrentAddress, not here. The subscription has no
        // error consumer and is not stored.
        showLoading();
        ObservableFactory.from(SmartLocation.with(getContext()).location())
            .subscribe(new Consumer<Location>() {
                @Override
                public void accept(Location location) {
                    // Every location the observable emits goes to the presenter, which is expected
                    // to resolve it into showCurrentAddress.
                    presenter.onLocationFound(location);
                }
            });
    }

    public void showNeverAskForLocation() {
        Log.d(TAG, "showNeverAskForLocation: ");
        openAppSettings();
    }

    /**
     * Same cancel and proceed flow as the contacts rationale, with camera texts.
     */
    public void showRationaleForCamera(final PermissionRequest request) {
        Log.d(TAG, "showRationaleForCamera: ");
        new DialogBuilder(getContext())
            .setTitle(R.string.control_title_explain_camera)
            .setMessage(R.string.control_msg_explain_camera)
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
    public void openCamera() {
        Log.d(TAG, "openCamera: ");
        try {
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // Finds the activity that handles image capture. Without one, the method logs and
            // returns without telling the user.
            ResolveInfo ri = getContext().getPackageManager().resolveActivity(i, 0);
            if (ri == null) {
                Log.e(TAG, "Unable to launch camera: no camera app");
                return;
            }
            // Launches that activity's package by component, as a main launcher entry rather than
            // as a capture request, so no photo result comes back here.
            Intent cameraIntent = new Intent();
            cameraIntent.setComponent(new ComponentName(ri.activityInfo.packageName,
                                                        ri.activityInfo.name));
            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cameraIntent.setAction(Intent.ACTION_MAIN);
            cameraIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(cameraIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "Unable to launch camera: " + e);
        }

    }

    @Override
    public void openCalculator() {
        Log.d(TAG, "openCalculator: ");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tries a fixed system calculator component first. If it is not installed, startActivity
        // throws and the in-app CalculatorActivity opens instead.
        intent.setComponent(new ComponentName("com.android.calculator2",
                                              "com.android.calculator2.Calculator"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(getContext(), CalculatorActivity.class));
        }

    }

    @Override
    public void openSetting() {
        Log.d(TAG, "openSetting: ");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void openMediaPlayerApp(String packageName) {
        Log.d(TAG, "openMediaPlayerApp: " + packageName);
        PackageManager packageManager = getContext().getPackageManager();
        // A null package means no player is known, so a music-category selector is used. The toast
        // appears if no app can handle that selector.
        if (packageName == null) {
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                                                            Intent.CATEGORY_APP_MUSIC);
            if (intent.resolveActivityInfo(packageManager, 0) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), R.string.control_msg_player_not_found,
                               Toast.LENGTH_SHORT).show();
            }
        } else {
            // With a known package, its launch intent is used. If that intent exists but does not
            // resolve, nothing happens and no toast is shown.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                if (launchIntent.resolveActivityInfo(packageManager, 0) != null) {
                    startActivity(launchIntent);
                }
            } else {
                Toast.makeText(getContext(), R.string.control_msg_player_not_found,
                               Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void openContact(String contactId) {
        Log.d(TAG, "requestCallLogPermission: " + contactId);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The contact id is appended as a path segment to the contacts URI, giving a URI that ends
        // in that id for the viewer to open.
        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "makeCall: ", e);
            Toast.makeText(getContext(), R.string.control_msg_contact_not_found,
                           Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCurrentAddress(Location location, String address) {
        Log.d(TAG, "showCurrentAddress: " + address + " / " + location.getLatitude() + "," + location.getLongitude());
        // Returns early if the fragment is detached or hidden. In that case hideLoading is never
        // called here.
        if (!isAdded() || !isVisible()) {
            return;
        }
        hideLoading();
        // A missing address shows the toast, and the method still goes on to build and show the
        // dialog.
        if (address == null) {
            Toast.makeText(getContext(), R.string.control_msg_not_found_location,
                           Toast.LENGTH_SHORT).show();
        }
        // The message holds latitude, longitude and address as format arguments. The share button
        // sends this same text.
        final String message = getString(R.string.control_msg_location, location.getLatitude(),
                                          location.getLongitude(), address);
        DialogBuilder dialogBuilder = new DialogBuilder(getContext())
            .setTitle(R.string.control_title_location)
            .setMessage(message)
            .setPositiveButton(R.string.control_btn_share_location, new DialogClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sendIntent.setType("text/plain");
                    // An empty chooser title is used. The panel closes right after the chooser
                    // starts.
                    startActivity(Intent.createChooser(sendIntent, ""));
                    closeSettingCenter();
                }
            });
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();

    }

    @Override
    public void onSliderStart(BoxedVertical boxedPoints) {
        Log.d(TAG, "onStartTrackingTouch: ");
    }

    @Override
    public void onSliderChanged(final BoxedVertical boxedPoints, final int points, boolean fromUser) {
        Log.d(TAG, "onPointsChanged: " + points + " fromUser : " + fromUser);
        if (fromUser) {
            // Converts slider points to a percent with integer division. For example, 37 points on
            // a max of 50 gives 3700 / 50 = 74. A max of 0 would divide by zero.
            int percentPoint = points * 100 / boxedPoints.getMax();
            // Any slider that is not the brightness one is treated as volume. Changes set in code
            // (fromUser false) are ignored, so binding values does not feed back.
            if (boxedPoints.getId() == R.id.seek_brightness) {
                presenter.onBrightnessPercentChanged(percentPoint);
            } else {
                presenter.onVolumePercentChanged(percentPoint);
            }
        }
    }

    @Override
    public void onSliderStop(BoxedVertical boxedPoints) {
        Log.d(TAG, "onStopTrackingTouch: ");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code (1000, 1005, 1007, 1008 and any other) is passed to the presenter
        // unchanged. The fragment does no filtering itself.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to PermissionHelper, which pairs the request code with the request made
        // in the matching request method.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onViewReady reads from restoredBundle, so the last option index
        // survives recreation.
        outState.putInt("last.option.item", presenter.getLastOptionItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void applyBrightnessChanged(int brightnessPercent) {
        Log.d(TAG, "applyBrightnessChanged: " + brightnessPercent);
        // Maps a 0 to 100 percent onto the 0 to 255 brightness range with integer division. For
        // example, 50 gives 12750 / 100 = 127, and 100 gives 255. It is written even if auto
        // brightness is on.
        Settings.System.putInt(getContext().getContentResolver(),
                               Settings.System.SCREEN_BRIGHTNESS,
                               brightnessPercent
                               * 255
                               / 100 // percent to 0..255
        );
    }

    @Override
    public void applyBrightnessAuto(boolean automaticBrightness) {
        Log.d(TAG, "applyBrightnessAuto: " + automaticBrightness);
        // Switches between the automatic and manual brightness modes. Like the other
        // Settings.System writes here, it needs the modify-system-settings permission.
        Settings.System.putInt(getContext().getContentResolver(),
                               Settings.System.SCREEN_BRIGHTNESS_MODE,
                               automaticBrightness
                               ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                               : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

}
