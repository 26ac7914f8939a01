/*
 * Declares the two halves of the settings panel's presenter and view contract. Presenter receives
 * the user's actions on the panel's controls and hands out the flash and volume controllers. View
 * receives state to display and calls to open screens, dialogs or permission prompts. Presenter is
 * tied to this View through BasePresenter's type parameter, and View extends BaseView.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.location.Location;

import com.rendanex.base.model.Option;
import com.rendanex.base.ui.BasePresenter;
import com.rendanex.base.ui.BaseView;

import java.util.List;

public interface SettingContract {
    /**
     * Most methods here take the control's new enabled flag or a slider percent, or no argument
     * for one-shot actions.
     */
    interface Presenter extends BasePresenter<SettingContract.View> {
        // Function controller
        CameraFlashController getFlashController();
        /**
         * These let the view reach the presenter's own flash and volume controller instances.
         */
        VolumeController getVolumeController();
        // Air plane mode
        void onAirplaneClicked(boolean enabled);
        // Flash
        void onFlashClicked(boolean enabled);
        // Auto brightness
        void onAutoBrightnessClicked(boolean enabled);
        // Volume slider
        void onVolumePercentChanged(int percent);
        // Brightness slider
        void onBrightnessPercentChanged(int percent);
        // Option slot tapped
        void onOptionClicked(int position);
        // Auto rotatation
        void onRotationClicked(boolean enabled);
        // Play / pause
        void onPlayClicked(boolean enabled);
        // Bluetooth
        void onBluetoothClicked(boolean enabled);
        // Wifi
        void onWifiClicked(boolean enabled);
        // Camera
        void onPhotoClicked();

        void onSettingClicked();
        void onVolumeClicked();
        /**
         * A setter and getter pair for a single int index held on the presenter side.
         */
        void setLastOptionItem(int index);
        int getLastOptionItem();
        void onNextClicked();
        List<Option> getOptions();
        /**
         * Option taps and long presses are identified by position, while getOptions returns the
         * Option objects themselves.
         */
        void onOptionLongClicked(int position);
        void onShareLocationClicked();
        void onCalculatorClicked();
        /**
         * Takes only the Location; View.showCurrentAddress later receives a Location together with
         * an address string.
         */
        void onLocationFound(Location location);
        void onPreviousClicked();
    }

    /**
     * Receives the presenter's state and action calls.
     */
    interface View extends BaseView {
        void showDialogChooseApp();
        /**
         * Permission prompts for contacts, camera and location are routed to the view through
         * these request methods.
         */
        void requestContactPermission();
        void refreshBackground();
        void turnOnScreenFlash();
        void requestCameraPermission();
        void closeSettingCenter();
        /**
         * The apply methods act on a setting, while the matching bind methods only show a state.
         */
        void applyRotation(boolean enabled);
        void applyBrightnessChanged(int progress);
        void deleteOptionItem(int position);
        void applyBrightnessAuto(boolean enabled);
        void bindVolume(int progress);
        void showDialogContactOrApp();
        void bindPlayStatus(boolean enabled);
        void bindRotationState(boolean enabled);
        void bindWifiState(boolean enabled);
        void bindBluetoothState(boolean enabled);
        void bindAutoBrightness(boolean enabled);
        void bindFlashState(boolean enabled);
        void applyWifiStatus(boolean enabled);
        void showExpandTop(boolean enabled);
        void applyAirplaneMode(boolean enabled);
        void applyBluetoothStatus(boolean enabled);
        void requestLocationPermission();
        /**
         * Overrides a BaseView declaration and takes an app id string.
         */
        @Override
        void launchApplication(String appId);
        void openSetting();
        void openCamera();
        void openCalculator();
        void showMessageInSilentMode();
        void showDlgAdjustVolume();
        /**
         * The flag here means muted, unlike the enabled flags of the other bind methods.
         */
        void bindVolumeStatus(boolean muted);
        /**
         * requestActivityShowAds takes a position, while bindOptionItem receives the Option itself.
         */
        void requestActivityShowAds(int index);
        void bindOptionItem(Option option);
        void openContact(String contactId);
        void openMediaPlayerApp(String packageName);
        void showCurrentAddress(Location location, String address);
    }
}
