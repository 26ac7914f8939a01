/*
 * Drives HomeActivity under Robolectric and checks what its drawer, header buttons, warnings,
 * guide screens and back press do. Each test sets AppPrefs flags before setupActivity, because the
 * activity reads them on start: the quick guide opens on its own unless setHasQuickGuide(true) was
 * set first. The click helper and settledDrawer advance the main looper so posted work and the
 * drawer's slide finish before anything is asserted. nextStarted pops started intents one at a
 * time, so its calls must follow the order in which the activity launched them.
 */
package com.rendanex.base.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.ui.guide.QuickGuideActivity;
import com.rendanex.edgegesture.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reassigned by each test that starts the activity; the helpers below all read this field.
     */
    private HomeActivity activity;

    @After
    public void tearDown() {
        // Runs after every test, so a purchase list given to setTestPurchases by one test is
        // replaced by an empty one before the next test starts.
        BillingClient.setTestPurchases();
    }

    // ButterKnife re-enables clicks by a post, so each click is followed by idle
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Returns the target class name of an explicit intent, or the action of an implicit one such
     * as a settings screen. Each call consumes one intent, so two calls read two launches in
     * order. It throws NullPointerException if nothing more was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /**
     * Twenty steps of 50 ms give the open or close animation one second of looper time, so
     * isDrawerOpen reads the final state rather than a state partway through the slide.
     */
    private DrawerLayout settledDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.draw_layout);
        for (int i = 0; i < 20; i++) {
            // Robolectric draws nothing, so the drawer's slide is stepped here
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return drawer;
    }

    @Test
    public void drawerEntriesCloseItAndOpenPolicyOrPurchase() {
        // With the flag set first, the quick guide does not start, so the next started intent is
        // the one from the menu entry.
        AppPrefs.getInstance().setHasQuickGuide(true);
        activity = Robolectric.setupActivity(HomeActivity.class);
        click(R.id.img_btn_left);
        assertTrue(settledDrawer().isDrawerOpen(Gravity.START));
        click(R.id.tv_menu_privacy_policy);
        assertFalse(settledDrawer().isDrawerOpen(Gravity.START));
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(activity.getString(R.string.home_private_policy), policy.getDataString());

        click(R.id.img_btn_left);
        assertTrue(settledDrawer().isDrawerOpen(Gravity.START));
        click(R.id.tv_menu_upgrade);
        assertFalse(settledDrawer().isDrawerOpen(Gravity.START));
        // The purchase flow is seen only through its log line naming the product. With no test
        // purchase set, isPaid stays false.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "unlockFeature: control.center.premium".equals(log.msg)));
        assertFalse(AppPrefs.getInstance().isPaid());
    }

    @Test
    public void tabsAndHeaderButtons() throws Exception {
        // No flag is set here, so this test also covers the first start.
        activity = Robolectric.setupActivity(HomeActivity.class);
        // the quick guide opens by itself on the first start only
        assertEquals(QuickGuideActivity.class.getName(), nextStarted());
        // The first start records that the guide was shown; the other tests set the same flag to
        // stop the guide from opening.
        assertTrue(AppPrefs.getInstance().hasQuickGuide());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_bar)).getTabCount());

        click(R.id.img_btn_left);
        DrawerLayout drawer = settledDrawer();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        click(R.id.img_btn_right2);
        assertEquals(QuickGuideActivity.class.getName(), nextStarted());

        // premium: the stand-in answers unpaid; a purchase the test makes it report unlocks
        click(R.id.img_btn_right1);
        assertFalse(AppPrefs.getInstance().isPaid());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The JSON names the premium product. The second click then finds this purchase, and
        // isPaid turns true.
        BillingClient.setTestPurchases(new Purchase("{\"productId\":\"control.center.premium\"}", ""));
        click(R.id.img_btn_right1);
        assertTrue(AppPrefs.getInstance().isPaid());

        // paid: share or review
        click(R.id.img_btn_right1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.home_msg_current_premium_version), shadowOf(dialog).getMessage());
        // The positive button's work is posted, so the looper is idled before the started intent
        // is read; its data carries the package name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains(activity.getPackageName()));
    }

    @Test
    public void warningsOpenSettingsAndOverlayGrantAttachesPanel() {
        AppPrefs.getInstance().setHasQuickGuide(true);
        // Overlay drawing is refused, and no accessibility service is enabled, so both warnings
        // are visible on start.
        ShadowSettings.setCanDrawOverlays(false);
        activity = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_warning_drawover).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_warning_accessibility).getVisibility());

        click(R.id.tv_warning_accessibility);
        // The accessibility warning starts GuideActivity first and the settings screen second, and
        // nextStarted must read them in that order.
        assertEquals(GuideActivity.class.getName(), nextStarted());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted());

        click(R.id.tv_warning_drawover);
        ShadowActivity.IntentForResult overlay = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The request code must match here, because receiveResult below delivers the result
        // against this same intent.
        assertEquals(1012, overlay.requestCode);
        // The permission is granted before the result is delivered, so the activity sees it held.
        // The expected effect is the attach_panel broadcast, the first broadcast sent in this
        // test.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertEquals("attach_panel", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void guideScreensStart() {
        // QuickGuideActivity only has to start without finishing. GuideActivity's title must
        // contain the app name, and a click on its root view finishes it.
        assertFalse(Robolectric.setupActivity(QuickGuideActivity.class).isFinishing());
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        String title = ((TextView) guide.findViewById(R.id.tv_title_guide)).getText().toString();
        assertTrue(title.contains(guide.getString(R.string.app_name)));
        guide.findViewById(R.id.container_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backAfterInstallPeriodPromptsForReviewOnce() {
        AppPrefs.getInstance().setHasQuickGuide(true);
        // The install time is set 3,000,000 ms (50 minutes) in the past, which this test treats as
        // far enough back for back to ask for a review.
        AppPrefs.getInstance().setInstallTime(System.currentTimeMillis() - 3_000_000L);
        activity = Robolectric.setupActivity(HomeActivity.class);

        // The first back press shows the dialog instead of finishing, and isSuggestReview is false
        // by then. The dialog's negative button then finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(AppPrefs.getInstance().isSuggestReview());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
