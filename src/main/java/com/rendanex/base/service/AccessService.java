/*
 * Draws thin touch panels along the screen edges as accessibility overlays and turns flings and
 * double taps on them into configured actions. onServiceConnected gets the WindowManager and loads
 * the actions, attachPanels rebuilds the overlays from Setting, and each panel's GestureDetector
 * feeds handleGesture, which matches the event code against actionSettings and calls runAction.
 * The receiver registered in onCreate reloads actions or rebuilds panels when settings change. The
 * panels list is the only record of added overlays, so every add goes into it and every removal
 * walks it.
 */
package com.rendanex.base.service;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Setting;
import com.rendanex.base.ui.caption.CaptionActivity;
import com.rendanex.base.ui.dashboard.DashboardActivity;
import com.rendanex.base.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an edge panel on each side Setting enables and runs the action ActionSetting stores for a
 * gesture on it. While the tutorial is in the foreground a gesture is only reported to it.
 */
public class AccessService extends AccessibilityService {

    private static final String TAG = AccessService.class.getSimpleName();

    /**
     * Read by handleGesture on every gesture; while true no stored action runs and the gesture
     * only becomes a tutorial broadcast.
     */
    public static boolean tutorialActive;

    private WindowManager windowManager;
    /**
     * Overlays currently added to the WindowManager; attachPanels and onDestroy remove exactly
     * these.
     */
    private List<View> panels = new ArrayList<>();
    /**
     * Replaced as a whole by the receiver and onServiceConnected, never edited in place;
     * handleGesture scans it for every matching event code.
     */
    private List<ActionSetting> actionSettings = new ArrayList<>();

    /**
     * The panel broadcasts redraw the panels from the stored Setting, update_event_setting reloads
     * the actions, and attach_panel / update_app_finished do both.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: " + intent.getAction());
            // A receiver registered without a Handler runs on the main thread, the same thread the
            // panels' touch callbacks use, so swapping actionSettings or the panels here never
            // overlaps a gesture being handled.
            switch (intent.getAction()) {
                case "update_event_setting":
                    actionSettings = ActionSetting.getActionSettings();
                    break;
                case "attach_panel":
                case "update_app_finished":
                    actionSettings = ActionSetting.getActionSettings();
                    // and the panels are redrawn as well
                default:
                    attachPanels();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here, before onServiceConnected assigns windowManager, so a broadcast can
        // arrive while windowManager is still null.
        IntentFilter filter = new IntentFilter("attach_panel");
        filter.addAction("update_app_finished");
        filter.addAction("update_panel_size");
        filter.addAction("update_panel_opacity");
        filter.addAction("update_panel_active_status");
        filter.addAction("update_panel_color");
        filter.addAction("update_event_setting");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        actionSettings = ActionSetting.getActionSettings();
        attachPanels();
    }

    /**
     * Removes the shown panels and adds one for each enabled side. Thickness is in pixels; height
     * and margin are percents of the edge's length, the margin moving the panel from the middle of
     * the edge; opacity is a percent; the colour as on the Panel tab.
     */
    private void attachPanels() {
        // Panels are only drawn once onServiceConnected has set windowManager; a redraw asked for
        // earlier is dropped, and onServiceConnected draws them anyway.
        if (windowManager == null) return;
        // Every earlier panel is removed first so repeated redraws never stack duplicate overlays
        // on an edge.
        for (View panel : panels)
            windowManager.removeView(panel);
        panels.clear();

        Setting setting = Setting.getSetting();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int background = setting.getPanelBackground();
        // Float division: an opacity of 80 becomes 0.8f, where integer division would give 0.
        float alpha = setting.getOpacity() / 100f;
        // Multiplying before dividing keeps precision: on a 1920-pixel-tall screen, height 50
        // gives 960 pixels and margin 10 gives 192.
        int sideHeight = metrics.heightPixels * setting.getHeight() / 100;
        int sideMargin = metrics.heightPixels * setting.getMargin() / 100;

        // Left and right panels share one size, the thickness as width and the derived edge share
        // as height.
        if (setting.isLeft())
            addPanel(Gravity.LEFT | Gravity.CENTER_VERTICAL, setting.getThick(), sideHeight, 0, sideMargin, background, alpha);
        if (setting.isRight())
            addPanel(Gravity.RIGHT | Gravity.CENTER_VERTICAL, setting.getThick(), sideHeight, 0, sideMargin, background, alpha);
        // The bottom panel swaps the axes: its length and margin come from the screen width and
        // its thickness becomes its height, so on a 1080-pixel-wide screen height 50 gives a
        // 540-pixel-long panel and margin 10 shifts it 108 pixels along x.
        if (setting.isBottom())
            addPanel(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, metrics.widthPixels * setting.getHeight() / 100,
                    setting.getThick(), metrics.widthPixels * setting.getMargin() / 100, 0, background, alpha);
    }

    private void addPanel(int gravity, int width, int height, int x, int y, int background, float alpha) {
        // TYPE_ACCESSIBILITY_OVERLAY is the window type an accessibility service may add by
        // itself; FLAG_NOT_FOCUSABLE leaves key input with the app below, FLAG_LAYOUT_IN_SCREEN
        // places the panel against the full screen, and TRANSLUCENT lets the background keep its
        // own transparency.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = x;
        params.y = y;

        final View panel = new View(this);
        panel.setBackgroundResource(background);
        panel.setAlpha(alpha);
        // Setting is read each time this fires, so a change to the fullscreen option applies at
        // the next visibility change without a redraw.
        panel.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Hidden while another app is in fullscreen, unless the Panel tab allows it.
                boolean hide = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && !Setting.getSetting().isFullScreen();
                panel.setVisibility(hide ? View.GONE : View.VISIBLE);
            }
        });
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims ACTION_DOWN, so the touch listener returns true and the
                // panel keeps receiving the move and up events that onFling and onDoubleTap need.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getRawX() - e1.getRawX();
                float dy = e2.getRawY() - e1.getRawY();
                // The larger displacement picks the axis and ties go vertical: dx 120 and dy -30
                // give a right swipe, while dx 0 and dy 0 give a swipe up.
                if (Math.abs(dx) > Math.abs(dy))
                    handleGesture(dx > 0 ? ActionSetting.EVENT_SWIPE_RIGHT : ActionSetting.EVENT_SWIPE_LEFT);
                else
                    handleGesture(dy > 0 ? ActionSetting.EVENT_SWIPE_DOWN : ActionSetting.EVENT_SWIPE_UP);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                handleGesture(ActionSetting.EVENT_DOUBLE_CLICK);
                return true;
            }
        });
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        windowManager.addView(panel, params);
        panels.add(panel);
    }

    /**
     * Vibrates when Setting asks for it, then reports the gesture to the tutorial (a swipe up on
     * "action.tutorial.gesture.back.up", any other on "action.tutorial.gesture.back") or runs the
     * action stored for the event.
     */
    private void handleGesture(int touchEvent) {
        Log.d(TAG, "handleGesture: " + touchEvent);
        // vibrate(50) is a 50 millisecond pulse, given before the tutorial check so tutorial
        // gestures vibrate too.
        if (Setting.getSetting().isVibration())
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);

        if (tutorialActive) {
            sendBroadcast(new Intent(touchEvent == ActionSetting.EVENT_SWIPE_UP
                    ? "action.tutorial.gesture.back.up" : "action.tutorial.gesture.back"));
            return;
        }
        // Every setting bound to this event runs, in list order, so two entries for one gesture
        // both fire.
        for (ActionSetting actionSetting : actionSettings) {
            if (actionSetting.getTouchEvent() == touchEvent)
                runAction(actionSetting);
        }
    }

    private void runAction(ActionSetting actionSetting) {
        // Codes not listed match no case and do nothing.
        switch (actionSetting.getActionCode()) {
            case Action.ACTION_HOME:
                performGlobalAction(GLOBAL_ACTION_HOME);
                break;
            case Action.ACTION_BACK:
                performGlobalAction(GLOBAL_ACTION_BACK);
                break;
            case Action.ACTION_RECENT:
                performGlobalAction(GLOBAL_ACTION_RECENTS);
                break;
            case Action.ACTION_PULL_NOTIFI:
                performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case Action.ACTION_QUICK_SETTING:
                performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                break;
            case Action.ACTION_APP:
                String packageName = AppElement.getPackageName(actionSetting.getAppId());
                // A missing package name or an app with no launch activity leaves the gesture
                // without effect.
                Intent launch = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, which
                // every launch in this switch adds.
                if (launch != null)
                    startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case Action.ACTION_SHOT:
                startActivity(new Intent(this, CaptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case Action.ACTION_CONTROL_CENTER:
                startActivity(new Intent(this, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case Action.ACTION_SEARCH:
                startActivity(new Intent(this, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }

    /**
     * Accessibility events are not used; the service relies only on its overlay windows and global
     * actions.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no broadcast reaches a destroyed service.
        unregisterReceiver(updateReceiver);
        if (windowManager != null)
            for (View panel : panels)
                windowManager.removeView(panel);
        super.onDestroy();
    }
}
