/*
 * Uses the screen as a light: it keeps the screen on, switches system brightness to manual, and
 * lets a vertical slider write the system brightness directly. The starting brightness and auto
 * mode are saved in initView and written back in onDestroy, so the user's settings survive the
 * session. Writing to Settings.System needs the write-settings grant.
 */
package com.rendanex.base.ui.dashboard;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.caption.ExitActivity;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.base.util.DisplaySettings;
import com.rendanex.edgegesture.R;

public class FlashLightActivity extends BaseActivity {

    @BindView(R.id.seek_brightness)
    BoxedVertical mSkBrightness;
    /**
     * Set only in initView, and tells onDestroy whether auto mode must be turned back on.
     */
    private boolean wasAutoBrightness;
    /**
     * System brightness read at start. It is treated as 0–255 and written back unchanged on
     * destroy.
     */
    private int brightness;

    private void setAutoBrightness(boolean autoBrightness) {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                autoBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_flash;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        brightness = DisplaySettings.getBrightness(this);
        wasAutoBrightness = DisplaySettings.isAutoBrightnessEnabled(this);
        // Auto mode would keep adjusting the brightness, so it is switched off while the light is
        // shown.
        if (wasAutoBrightness) {
            setAutoBrightness(false);
        }
        // Converts 0–255 to a percent with truncation: 128 gives 12800 / 255 = 50.
        mSkBrightness.setValue(brightness * 100 / 255);
        mSkBrightness.setOnBoxedPointsChangeListener(new BoxedVertical.OnBoxedPointsChangeListener() {
            @Override
            public void onSliderStart(BoxedVertical boxedVertical) {

            }

            @Override
            public void onSliderChanged(BoxedVertical boxedVertical, int value, boolean fromUser) {
                if (fromUser) {
                    // Takes the percent of the slider's range, then maps it back to 0–255. A value
                    // of 50 with a max of 100 gives p = 50 and writes 50 * 255 / 100 = 127.
                    int p = value * 100 / boxedVertical.getMax();
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS,
                            p * 255 / 100);
                }
            }

            @Override
            public void onSliderStop(BoxedVertical boxedVertical) {

            }
        });

    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @OnClick(R.id.img_btn_close)
    void onCloseClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When auto mode was on, it is restored first. The saved value then replaces whatever the
        // slider last set.
        if (wasAutoBrightness) {
            setAutoBrightness(true);
        }
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                brightness);
        ExitActivity.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(tag, "onStop: ");
    }
}
