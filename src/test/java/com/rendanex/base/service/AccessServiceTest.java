/*
 * Drives the accessibility service under Robolectric. Each test connects the service, which adds
 * edge panels as overlay windows. It then finds a panel by its gravity in the shadow window
 * manager and feeds it synthetic touch sequences or system UI flags. Finally it checks the
 * windows' layout params, the global actions performed, vibration, or the activities started.
 * Setting, AppElement and ActionSetting rows saved after connecting only take effect once the
 * matching broadcast is delivered and the main looper idled. The static tutorialActive flag is
 * shared across tests, so it is cleared after each one.
 */
package com.rendanex.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Setting;
import com.rendanex.base.ui.caption.CaptionActivity;
import com.rendanex.base.ui.tutorial.TutorialActivity;
import com.rendanex.edgegesture.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AccessServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Static state survives from one test to the next in the same JVM. The tutorial test shows
        // that a gesture made while a tutorial is active runs no global action, so the flag must
        // not leak into later tests.
        AccessService.tutorialActive = false;
    }

    private AccessService connect() {
        // setupService creates the service, but onServiceConnected is invoked explicitly because
        // the panels counted right after connecting are added by it.
        AccessService service = Robolectric.setupService(AccessService.class);
        service.onServiceConnected();
        return service;
    }

    private List<View> panels(AccessService service) {
        // Every window the service adds is recorded by the shadow window manager, so its view list
        // is the set of panels currently on screen.
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private WindowManager.LayoutParams params(View panel) {
        return (WindowManager.LayoutParams) panel.getLayoutParams();
    }

    private View panel(AccessService service, int side) {
        // Gravity is a bit mask, so all bits of side must be present. Gravity.LEFT is 3 and RIGHT
        // is 5, sharing one bit: a right panel gives 5 & 3 = 1, not 3, so it is not taken for the
        // left one. The first panel that matches wins.
        for (View panel : panels(service))
            if ((params(panel).gravity & side) == side) return panel;
        throw new AssertionError("no panel on side " + side);
    }

    private void touch(View panel, long time, int action, float x, float y) {
        // The given time serves as both down time and event time, and the event is dispatched
        // straight to the panel view as the window system would deliver it.
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private void swipe(View panel, float dx, float dy) {
        // Down at (20, 100), a midway move 20 ms later, and up at the full offset after 40 ms. For
        // example, dx = -200 gives x values 20, -80 and -180: a fast 200 px leftward fling.
        long t = SystemClock.uptimeMillis();
        touch(panel, t, MotionEvent.ACTION_DOWN, 20, 100);
        touch(panel, t + 20, MotionEvent.ACTION_MOVE, 20 + dx / 2, 100 + dy / 2);
        touch(panel, t + 40, MotionEvent.ACTION_UP, 20 + dx, 100 + dy);
    }

    private void doubleTap(View panel) {
        // Two down/up pairs at the same point, 100 ms apart, so the panel sees a double tap rather
        // than one long press.
        long t = SystemClock.uptimeMillis();
        touch(panel, t, MotionEvent.ACTION_DOWN, 20, 100);
        touch(panel, t + 10, MotionEvent.ACTION_UP, 20, 100);
        touch(panel, t + 100, MotionEvent.ACTION_DOWN, 20, 100);
        touch(panel, t + 110, MotionEvent.ACTION_UP, 20, 100);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Broadcast receivers run on the main looper; idling it makes the service handle the
        // broadcast before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enabledEdgesShowPanelsAsSetAndRedrawOnBroadcast() {
        // Left and bottom on, right off, thickness 30, with height and opacity given as
        // percentages. Height 50 gives half the screen's length along that edge, and opacity 50
        // gives alpha 0.5.
        Setting setting = Setting.getSetting();
        setting.setLeft(true);
        setting.setRight(false);
        setting.setBottom(true);
        setting.setThick(30);
        setting.setHeight(50);
        setting.setOpacity(50);
        setting.setColor(1);
        setting.save();
        AccessService service = connect();
        int screenHeight = service.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = service.getResources().getDisplayMetrics().widthPixels;

        // Only enabled edges get a window, so two of the three edges show a panel.
        assertEquals(2, panels(service).size());
        WindowManager.LayoutParams left = params(panel(service, Gravity.LEFT));
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, left.type);
        assertEquals(30, left.width);
        assertEquals(screenHeight / 2, left.height);
        WindowManager.LayoutParams bottom = params(panel(service, Gravity.BOTTOM));
        assertEquals(screenWidth / 2, bottom.width);
        assertEquals(30, bottom.height);
        View bottomPanel = panel(service, Gravity.BOTTOM);
        assertEquals(0.5f, bottomPanel.getAlpha(), 0.001f);
        // Colour 1 selects the black panel background; colour 2 later selects the white one.
        assertEquals(R.drawable.bg_edge_panel_black, shadowOf(bottomPanel.getBackground()).getCreatedFromResId());

        // the Panel tab saves, then broadcasts; each broadcast alone redraws
        setting.setLeft(false);
        setting.setRight(true);
        setting.save();
        broadcast("update_panel_active_status");
        // Left off and right on keeps the count at two. With no margin saved yet, the right panel
        // sits at y 0.
        assertEquals(2, panels(service).size());
        assertEquals(0, params(panel(service, Gravity.RIGHT)).y);

        setting.setMargin(10);
        setting.save();
        broadcast("update_panel_size");
        // Margin 10 shifts a side panel down by a tenth of the screen height and the bottom panel
        // right by a tenth of the width. On a 1000 px tall screen, for example, y becomes 100.
        assertEquals(screenHeight / 10, params(panel(service, Gravity.RIGHT)).y);
        assertEquals(screenWidth / 10, params(panel(service, Gravity.BOTTOM)).x);

        setting.setColor(2);
        setting.save();
        broadcast("update_panel_color");
        assertEquals(R.drawable.bg_edge_panel_white,
                shadowOf(panel(service, Gravity.RIGHT).getBackground()).getCreatedFromResId());
    }

    /** The system reports a system UI change to every window; the panels' visibilities after it. */
    private Set<Integer> afterSystemUi(AccessService service, int flags) {
        Set<Integer> visibilities = new HashSet<>();
        for (View panel : panels(service)) {
            // Each panel is its own window, so each receives the change; the set has one element
            // only when every panel reacted the same way.
            panel.dispatchSystemUiVisibilityChanged(flags);
            visibilities.add(panel.getVisibility());
        }
        return visibilities;
    }

    @Test
    public void fullscreenHidesPanelsUnlessShowInFullscreenIsOn() {
        AccessService service = connect();
        // With default settings the fullscreen flag hides every panel, and clearing the flags
        // shows them all again.
        assertEquals(Collections.singleton(View.GONE), afterSystemUi(service, View.SYSTEM_UI_FLAG_FULLSCREEN));
        assertEquals(Collections.singleton(View.VISIBLE), afterSystemUi(service, 0));

        Setting setting = Setting.getSetting();
        setting.setFullScreen(true);
        setting.save();
        // No broadcast is sent here, so the fullScreen setting is read when the system UI change
        // arrives, not cached at connect time.
        assertEquals(Collections.singleton(View.VISIBLE), afterSystemUi(service, View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Test
    public void gestureOnPanelRunsStoredAction() {
        // defaults: swipe left = back, double tap = screenshot; the right panel is on
        AccessService service = connect();

        // A leftward fling on the right panel maps to the stored back action, run as a global
        // action, with a vibration as feedback.
        swipe(panel(service, Gravity.RIGHT), -200, 0);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK,
                (int) shadowOf(service).getGlobalActionsPerformed().get(0));
        assertTrue(shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        doubleTap(panel(service, Gravity.RIGHT));
        // The double-tap action starts CaptionActivity from the service's context, which has no
        // task of its own; hence the NEW_TASK flag checked below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appStoredOnActionsTabIsLaunchedAfterBroadcast() {
        AccessService service = connect();
        // The app row must be saved first, since the action setting refers to it by its generated
        // id.
        AppElement maps = AppElement.builder().name("Maps").packageName("com.example.maps").build();
        maps.save();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.maps";
        info.activityInfo.name = "com.example.maps.Main";
        // Registers a launcher activity for the package so the service's launch intent for it can
        // resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        ActionSetting.builder().touchEvent(ActionSetting.EVENT_SWIPE_UP).actionCode(Action.ACTION_APP)
                .appId(maps.getId()).build().save();
        // The swipe-up binding is saved after connecting, so this broadcast is what makes the
        // service reload its gesture settings.
        broadcast("update_event_setting");

        swipe(panel(service, Gravity.RIGHT), 0, -200);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.maps", started.getComponent().getPackageName());
        // An app action starts an activity instead of performing any global action.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void gestureDuringTutorialMovesTutorialOn() {
        // Overlay drawing is allowed before the tutorial activity is set up, and the tutorial is
        // set up before the service connects.
        ShadowSettings.setCanDrawOverlays(true);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        AccessService service = connect();

        swipe(panel(service, Gravity.RIGHT), -200, 0);
        // The tutorial reacts through the main looper, so it is idled before reading the pager.
        shadowOf(Looper.getMainLooper()).idle();

        // The swipe moved the pager from page 0 to page 1 and ran no back action.
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }
}
