package com.rendanex.base.ui.newapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        Uri data = Uri.parse("package:com.example.maps");

        new PackageReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data));
        // the import runs on the io scheduler
        for (int i = 0; i < 300 && !AppElement.isExit("com.example.maps"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppElement.isExit("com.example.maps"));

        new PackageReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        assertFalse(AppElement.isExit("com.example.maps"));
    }
}
