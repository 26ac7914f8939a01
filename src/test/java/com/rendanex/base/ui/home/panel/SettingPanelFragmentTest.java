/*
 * Checks the panel settings page of HomeActivity: toggles, seek bars, the background row and the
 * colour row each save into Setting or AppPrefs and send a broadcast. setUp moves the view pager
 * to page 1 and idles, so that page's views exist before the tests find them by id. Every action
 * is followed by 500 ms of main looper time. sent() searches all broadcasts sent so far, so a
 * match may come from any earlier step of the same test.
 */
package com.rendanex.base.ui.home.panel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.Setting;
import com.rendanex.base.ui.crop.CropActivity;
import com.rendanex.base.ui.home.HomeActivity;
import com.rendanex.edgegesture.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingPanelFragmentTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        AppPrefs.getInstance().setHasQuickGuide(true);
        activity = Robolectric.setupActivity(HomeActivity.class);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ButterKnife re-enables clicks by a post, so each click is followed by idle
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> action.equals(i.getAction()));
    }

    /**
     * Takes the first child of the container as the seek bar and taps it at 70% of its width, with
     * a down and an up at the same point. It returns the progress the bar took, so callers compare
     * against whatever value that width maps to rather than a fixed number.
     */
    private int drag(int barId) {
        SeekBar bar = (SeekBar) ((ViewGroup) activity.findViewById(barId)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.7f, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() * 0.7f, 5, 0));
        return bar.getProgress();
    }

    @Test
    public void togglesAndSlidersAreSavedAndBroadcast() {
        // The left image saves isLeft, marks itself selected and broadcasts
        // update_panel_active_status.
        click(activity.findViewById(R.id.img_left));
        assertTrue(Setting.getSetting().isLeft());
        assertTrue(activity.findViewById(R.id.img_left).isSelected());
        assertTrue(sent("update_panel_active_status"));

        // One click on each container reaches these values, starting from the settings the fresh
        // activity begins with.
        click(activity.findViewById(R.id.container_vibration));
        click(activity.findViewById(R.id.container_fullscreen));
        assertFalse(Setting.getSetting().isVibration());
        assertTrue(Setting.getSetting().isFullScreen());

        int opacity = drag(R.id.sk_opacity);
        assertEquals(opacity, Setting.getSetting().getOpacity());
        assertTrue(sent("update_panel_opacity"));
        // The width bar's progress is stored as thick.
        assertEquals(drag(R.id.sk_width), Setting.getSetting().getThick());
        assertTrue(sent("update_panel_size"));
    }

    @Test
    public void backgroundRowSavesTheCroppedPicture() {
        click(activity.findViewById(R.id.container_bg));
        // getNextStartedActivityForResult consumes the request; receiveResult below is matched
        // against the same intent.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The crop screen returns the saved file in arg_wallpaper_path. That path is stored, and
        // the custom-background flag is set.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("arg_wallpaper_path", "/data/bg.jpg"));
        assertEquals("/data/bg.jpg", AppPrefs.getInstance().getBackgroundPath());
        assertTrue(AppPrefs.getInstance().hasCustomBackground());
    }

    @Test
    public void colourRowSavesPickedColourBroadcastsAndShowsIt() {
        click(activity.findViewById(R.id.container_color));
        // The picker is a DialogFragment found by its tag. Its black container saves panel colour
        // 1, sends update_panel_color and sets the black drawable as the preview view's
        // background.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("PanelColorPicker");
        click(picker.getDialog().findViewById(R.id.container_black));

        assertEquals(1, Setting.getSetting().getPanelColor());
        assertTrue(sent("update_panel_color"));
        assertEquals(R.drawable.bg_edge_panel_black,
                shadowOf(activity.findViewById(R.id.view_color).getBackground()).getCreatedFromResId());
    }
}
