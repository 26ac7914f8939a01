package com.rendanex.base.ui.dashboard.setting;

import android.location.Location;

import com.rendanex.base.model.Option;
import com.rendanex.base.ui.BasePresenter;
import com.rendanex.base.ui.BaseView;

import java.util.List;

/**
 * Contract between the setting panel's view and its presenter.
 */
public interface SettingContract {
    interface View2 extends BaseView<SettingContract.Presenter> {
        // region Control related functions
        // Function controller
        CameraFlashController getFlashController();
        /**
         * These let the presenter drive the flash and volume through the view's own controller
         * instances.
         */
        VolumeController getVolumeController();
        // Bluetooth
        void setBluetoothEnabled(boolean enabled);
        // Wifi
        void setWifiEnabled(boolean enabled);
        // Air plane mode
        void setAirplaneModeEnabled(boolean enabled);
        // Brightness
        void showBrightness(int progress);
        // Volume
        void showVolume(int progress);
        /**
         * showVolume takes a progress value, while this one takes a percent. They pair with
         * onVolumeChanged and onVolumePercentChanged.
         */
        void showVolumePercent(int progress);
        // Flash
        void setFlashEnabled(boolean enabled);
        // Nfc
        void setNfcEnabled(boolean enabled);
        // Auto rotatation
        void setAutoRotateEnabled(boolean enabled);
        // Location sharing
        void setLocationSharingEnabled(boolean enabled);
        // Show play state
        void showPlayState();
        // endregion

        // region MISC
        void dismissPanel();
        void expandPanel();
        /**
         * Options are addressed by index here. getOptions supplies the list those indexes refer
         * to.
         */
        void highlightOption(int index);
        int getSelectedOption();
        void refreshOptions();
        List<Option> getOptions();
        void showOptionSelected(int i);
        void showKeyboardInput();
        void showVoiceInput();
        void showLocation(Location l);
        void showComingSoon();
        // endregion
    }

    /**
     * Receives the view's user events and lifecycle calls.
     */
    interface Presenter extends BasePresenter {
        // region Control related functions
        void onRotationClick2();
        void onCalculatorClick();
        void onSettingsClick();
        void onPreviousTrack();
        void onPlayPause();
        void onNextTrack();
        void onVolumeToggled(boolean enabled);
        void onVolumeChanged(int progress);
        void onVolumePercentChanged(int percent);
        void onBrightnessAutoToggled(boolean enabled);
        void onBrightnessChanged(int progress);
        void onFlashClick2();
        void onFlashToggled(boolean enabled);
        void onAutoRotateToggled(boolean enabled);
        void onLocationShareToggled(boolean enabled);
        void onBluetoothToggled(boolean enabled);
        void onWifiToggled(boolean enabled);
        void onAirplaneToggled(boolean enabled);
        void onNfcToggled(boolean enabled);
        void onPreferenceToggled(boolean enabled);
        void onSettingsToggled(boolean enabled);
        void onPlayToggled(boolean enabled);
        void onPhotoClick2();
        // endregion
        // region misc
        @Override
        void showMessage(String text);
        /**
         * These lifecycle hooks rely on the view forwarding its own lifecycle.
         */
        void onPause();
        void onResume();
        void onStop();
        void onRefresh();
        void start();
        void onExpandToggled(boolean enabled);
        /**
         * onOptionPicked takes a position, while onOptionSelected receives the Option itself.
         */
        void onOptionPicked(int index);
        void onOptionSelected(Option option);
        void onNameChanged(String name);
        void onLabelChanged(String label);
        void onLocationReceived(Location location, String address);
        // endregion
    }
}
