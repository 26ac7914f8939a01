/*
 * Feeds package-added and package-removed intents straight to PackageReceive and checks that
 * AppElement storage follows them. Adding imports the app on a background scheduler, so the test
 * polls isExist for up to 300 rounds of 10 ms while idling the main looper. Removal is checked
 * straight after onReceive, with no wait.
 */
package com.rendanex.base.ui.newapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.rendanex.base.model.AppElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiveTest {

    @Test
    public void installAddsTheAppAndRemovalDeletesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName(); // the one launcher app Robolectric has installed
        // This is the package: URI form that the system's package broadcasts carry.
        Uri data = Uri.parse("package:" + pkg);

        new PackageReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data));
        // the import runs on the io scheduler
        for (int i = 0; i < 300 && !AppElement.isExist(pkg); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppElement.isExist(pkg));

        new PackageReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        assertFalse(AppElement.isExist(pkg));
    }
}
