/*
 * Checks that FlashLightActivity turns the screen into a light. On start it switches brightness to
 * manual mode and keeps the screen on, its vertical slider writes the system brightness, and
 * closing puts back the brightness and mode it found, then starts ExitActivity. The test drives
 * one activity through its whole lifecycle with an ActivityController, so destroy runs before the
 * restored values are read.
 */
package com.rendanex.base.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.rendanex.base.ui.caption.ExitActivity;
import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashLightActivityTest {

    @Test
    public void screenLightTakesManualBrightnessAndRestoresItOnClose() {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Starting values the activity must save and later restore: brightness 102 with automatic
        // mode.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 102);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ActivityController<FlashLightActivity> controller = Robolectric.buildActivity(FlashLightActivity.class).setup();
        FlashLightActivity activity = controller.get();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        BoxedVertical slider = activity.findViewById(R.id.seek_brightness);
        // The slider shows brightness as a percentage of 255 in integer maths: 102 * 100 / 255 =
        // 40.
        assertEquals(102 * 100 / 255, slider.getValue());
        // Dragged to the top: full brightness.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 0, 0));
        // Both events touch y = 0, the slider's top, which writes the maximum brightness of 255.
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));

        activity.findViewById(R.id.img_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The restore is read only after pause, stop and destroy have run, so the activity may put
        // the values back anywhere up to its teardown.
        controller.pause().stop().destroy();
        assertEquals(102, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
