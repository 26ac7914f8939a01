/*
 * Follows the chain of screens under Robolectric. Each step builds the activity and idles the main
 * looper until that activity starts another one. The started intent's component is then resolved
 * to the next class. The loop stops when nothing is started or after ten screens, and only the
 * first two screens are asserted.
 */
package com.rendanex.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanex.base.ui.splash.SplashActivity;
import com.rendanex.base.ui.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity with BaseApp and lets the
 * app run on through the screens it leads to, printing each screen and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunGoesFromSplashToTutorial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric created the manifest's BaseApp as the application before any screen
        // is built.
        assertTrue(app instanceof BaseApp);
        List<Class<?>> screens = new ArrayList<>();
        Class<? extends Activity> screen = SplashActivity.class;
        Intent intent = new Intent(app, screen);
        // The ten-screen cap keeps a cycle of activities from looping forever.
        while (screen != null && screens.size() < 10) {
            // setup() drives the activity through create, start, resume and visible, so its
            // start-up code and layout have run before its texts are read.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            screens.add(screen);
            System.out.println("== " + screen.getName());
            Intent next = null;
            // Up to 50 rounds of a real 100 ms sleep plus one second of looper time, so delayed
            // posts such as a timed hand-off can fire. The loop ends as soon as a start is seen.
            for (int i = 0; i < 50 && next == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // Texts are printed only in the first round, after the first idle, so each screen
                // prints once.
                if (i == 0) {
                    printTexts(activity.getWindow().getDecorView());
                    // A dialog has its own window, so it is printed separately, and only while it
                    // is showing.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) printTexts(dialog.getWindow().getDecorView());
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            intent = next;
            // A null intent, or one with no component such as an implicit intent, ends the chain.
            screen = next == null || next.getComponent() == null ? null
                    : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
        assertEquals(SplashActivity.class, screens.get(0));
        assertEquals(TutorialActivity.class, screens.get(1));
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
