/*
 * Shows a dialog with a vertical slider and a toggle button that read and write the system screen
 * brightness and brightness mode. On creation, the button's selected state comes from whether auto
 * brightness is on, and the slider is set from the current brightness percent. After that, user
 * drags write SCREEN_BRIGHTNESS and button clicks flip SCREEN_BRIGHTNESS_MODE.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.base.util.DisplaySettings;
import com.rendanex.edgegesture.R;

public class BrightnessDialog extends BaseDialog {

    @BindView(R.id.sk_brightness)
    BoxedVertical mSeekBrightness;
    @BindView(R.id.img_btn_auto)
    AppCompatImageButton mImgAuto;

    @Override
    public int getThemeRes() {
        return R.style.AppCompatAlertDialogStyleEmptyBg;
    }

    @Override
    public void applyDialogSize(int width, int height) {
        // Narrows the dialog to 90% of the offered width, truncated to int: 1080 becomes 972. The
        // height passes through unchanged.
        super.applyDialogSize((int) (width * 0.9), height);
    }

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState, Bundle args) {
        mImgAuto.setSelected(DisplaySettings.isAutoBrightnessEnabled(getContext()));

        mSeekBrightness.setValue(DisplaySettings.getBrightnessPercent(getContext()));
        mSeekBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.OnBoxedPointsChangeListener() {
            @Override
            public void onSliderStart(BoxedVertical boxedPoints) {

            }

            @Override
            public void onSliderChanged(BoxedVertical boxedPoints, int newValue, boolean fromUser) {
                // Only user drags reach the system setting. Example: 50 becomes 50 * 255 / 100 =
                // 127 after integer division.
                if (fromUser) {
                    // slider works in percent, the system setting in 0..255
                    Settings.System.putInt(getContext().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            newValue * 255 / 100);
                }
            }

            @Override
            public void onSliderStop(BoxedVertical boxedPoints) {
            }
        });
    }

    @OnClick(R.id.img_btn_auto)
    void onAutoModeClick(View view) {
        // The button's selected state stands for automatic mode. A selected button writes manual
        // mode and an unselected one writes automatic. The selection is then flipped so it keeps
        // matching the mode just written.
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                view.isSelected() ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL: Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        view.setSelected(!view.isSelected());
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_brightness;
    }
}
