/*
 * Walks TutorialActivity's pages from the overlay permission page, through the accessibility page
 * and the practice pages, to the end. At each permission page the test first shows that Next does
 * not move the pager while the permission is missing. It then changes the setting in Robolectric
 * and shows that Next now advances. The pager index is read after each step, so the assertions
 * depend on the page order: overlay 0, accessibility 1, practice 2 and 3.
 */
package com.rendanex.base.ui.tutorial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.service.AccessService;
import com.rendanex.base.ui.home.GuideActivity;
import com.rendanex.base.ui.splash.SplashActivity;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    // ButterKnife re-enables clicks by a post, so each click is followed by idle
    private static void click(TutorialActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesAskForPermissionsThenMoveOnAndTheEndOpensSplash() {
        ShadowSettings.setCanDrawOverlays(false);
        TutorialActivity activity = Robolectric.setupActivity(TutorialActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // overlay page: Next asks for the permission, then moves on once it is held
        click(activity, R.id.btn_next);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // This is the same overlay request code that HomeActivity's warning uses.
        assertEquals(1012, overlay.requestCode);
        assertEquals(0, pager.getCurrentItem());
        ShadowSettings.setCanDrawOverlays(true);
        click(activity, R.id.btn_next);
        assertEquals(1, pager.getCurrentItem());

        // accessibility page: settings open with the guide over them, then it moves on once on
        click(activity, R.id.btn_next);
        assertEquals(GuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadow.getNextStartedActivity().getAction());
        assertEquals(1, pager.getCurrentItem());
        // Both secure settings are written: the enabled flag, and the service list naming
        // AccessService in package/class form.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + AccessService.class.getName());
        click(activity, R.id.btn_next);
        assertEquals(2, pager.getCurrentItem());
        // Reaching the practice pages sets AccessService.tutorialActive.
        assertTrue(AccessService.tutorialActive);

        // practice pages: a gesture broadcast, then Skip
        activity.sendBroadcast(new Intent("action.tutorial.gesture.back"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        click(activity, R.id.btn_skip);

        // Skip records the tutorial as shown, starts SplashActivity and finishes the tutorial.
        assertTrue(AppPrefs.getInstance().isTutorialShown());
        assertEquals(SplashActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
