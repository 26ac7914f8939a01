package com.rendanex.base.ui.caption;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Environment;
import android.provider.Settings;

import com.rendanex.base.ui.photo.PhotoDetailActivity;
import com.rendanex.base.util.ScreenUtils;
import com.rendanex.edgegesture.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Native graphics, so an ImageReader frame has pixel planes as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionActivityTest {
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void storageThenConsentThenShotSavedUnderPicturesAndShown() {
        CaptionActivity activity = Robolectric.buildActivity(CaptionActivity.class).setup().get();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, consent.requestCode);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The virtual display's frame (the device part): drawn into a reader and handed to the
        // activity's image listener.
        ScreenUtils.ScreenSize size = ScreenUtils.getScreenSize(activity);
        ImageReader frame = ImageReader.newInstance(size.getWidth(), size.getHeight(), PixelFormat.RGBA_8888, 1);
        Canvas canvas = frame.getSurface().lockCanvas(null);
        canvas.drawColor(Color.BLUE);
        frame.getSurface().unlockCanvasAndPost(canvas);
        activity.onImageAvailable(frame);
        ShadowLooper.idleMainLooper();

        Intent photo = shadowOf(activity).getNextStartedActivity();
        while (!PhotoDetailActivity.class.getName().equals(photo.getComponent().getClassName())) {
            photo = shadowOf(activity).getNextStartedActivity();
        }
        File shot = new File(photo.getStringExtra("arg_photo_path"));
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        assertEquals(pictures, shot.getParentFile());
        assertTrue(shot.length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStorageOffersSettingsAndClosesWhenStillMissing() {
        CaptionActivity activity = Robolectric.buildActivity(CaptionActivity.class).setup().get();
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction())) {
            settings = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(1004, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
