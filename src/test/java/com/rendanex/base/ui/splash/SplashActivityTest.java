package com.rendanex.base.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent runSplash() throws InterruptedException {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // the import runs on the io scheduler; its callback comes back on the main looper
        for (int i = 0; i < 500 && AppPrefs.getInstance().isFirstTime(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunImportsAppsWithLoadingMessageThenOpensTutorial() throws Exception {
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, launcher);

        Intent next = runSplash();

        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_splash_load_app),
                shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        assertTrue(AppElement.isExit("com.example.maps"));
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterRunOpensHome() throws Exception {
        AppPrefs.getInstance().markFirstTimeDone();
        AppPrefs.getInstance().markTutorialShown();

        assertEquals(HomeActivity.class.getName(), runSplash().getComponent().getClassName());
    }
}
