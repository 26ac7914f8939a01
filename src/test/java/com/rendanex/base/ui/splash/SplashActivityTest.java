/*
 * Starts SplashActivity and checks where it goes next. On a first run it imports the installed
 * apps behind a loading dialog and opens the tutorial; once the first-run and tutorial flags are
 * set, it opens HomeActivity. runSplash polls isFirstTime for up to 500 rounds of 10 ms, then
 * advances the main looper five seconds so any delayed start fires. It returns the class name of
 * the started activity.
 */
package com.rendanex.base.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.home.HomeActivity;
import com.rendanex.base.ui.tutorial.TutorialActivity;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity activity;

    private String runSplash() throws InterruptedException {
        activity = Robolectric.setupActivity(SplashActivity.class);
        // the import runs on the io scheduler; its callback comes back on the main looper
        for (int i = 0; i < 500 && AppPrefs.getInstance().isFirstTime(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunImportsAppsWithLoadingMessageThenOpensTutorial() throws Exception {
        assertEquals(TutorialActivity.class.getName(), runSplash());
        assertTrue(AppElement.isExist(activity.getPackageName()));
        // The loading dialog carries the load-app message and is no longer showing once the import
        // has ended.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.msg_splash_load_app), shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
    }

    @Test
    public void laterRunOpensHome() throws Exception {
        // isFirstTime is already false here, so the polling loop in runSplash exits at once.
        AppPrefs.getInstance().markFirstTimeDone();
        AppPrefs.getInstance().markTutorialShown();
        assertEquals(HomeActivity.class.getName(), runSplash());
    }
}
