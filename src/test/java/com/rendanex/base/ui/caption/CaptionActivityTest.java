/*
 * Follows the screenshot activity through its permission and capture steps. It asks for storage
 * write access, then starts the capture consent screen for a result. Once a projection token comes
 * back, it mirrors the screen into a virtual display; when a frame arrives it saves it under
 * Pictures/app name, opens PhotoDetailActivity and finishes. Denial leads through an alert dialog
 * to the app's settings screen, and that screen's result re-checks the permission. RxJava's io
 * scheduler is swapped for trampoline so saving runs on the calling thread, then reset.
 */
package com.rendanex.base.ui.caption;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Environment;
import android.provider.Settings;
import android.view.Display;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

/** Native graphics, so an ImageReader frame has pixel planes as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionActivityTest {
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Trampoline runs io work synchronously, so the saved file exists by the time a looper
        // idle returns.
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
        // The grant is recorded in the shadow application as well as passed in the result, so
        // later permission checks agree with it.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, consent.requestCode);
        // The consent screen answers RESULT_OK with a projection token built by systemProjection.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, systemProjection());
        // Idling 500 ms of main-looper time lets delayed steps after consent run, including
        // creation of the virtual display.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // The activity mirrors the screen into a virtual display of the screen's size.
        ScreenUtils.ScreenSize size = ScreenUtils.getScreenSize(activity);
        DisplayManager displays = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        // The newest display is taken as the mirror; it must differ from the default display and
        // have the screen's full size.
        Display mirror = displays.getDisplays()[displays.getDisplays().length - 1];
        assertNotEquals(Display.DEFAULT_DISPLAY, mirror.getDisplayId());
        Point mirrorSize = new Point();
        mirror.getRealSize(mirrorSize);
        assertEquals(new Point(size.getWidth(), size.getHeight()), mirrorSize);

        // The system composes a frame into the display's surface (the device part).
        VirtualDisplay virtualDisplay = ReflectionHelpers.getField(activity, "virtualDisplay");
        Canvas canvas = virtualDisplay.getSurface().lockCanvas(null);
        canvas.drawColor(Color.BLUE);
        virtualDisplay.getSurface().unlockCanvasAndPost(canvas);
        // Posting the frame queues the image-available callback on the main looper, which this
        // idle runs.
        ShadowLooper.idleMainLooper();

        Intent photo = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started along the way, so the queue is drained until the photo
        // screen appears.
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

    /** The consent screen's answer: a projection token as the system hands it over. */
    private static Intent systemProjection() {
        Binder binder = new Binder();
        // The proxy implements IMediaProjection. asBinder returns the real Binder so the token can
        // travel in an Intent extra. It reports itself valid and able to project video, and passes
        // display flags back unchanged. Every other call returns 0, false or null according to its
        // return type.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder": return binder;
                        case "isValid": case "canProjectVideo": return true;
                        case "applyVirtualDisplayFlags": return args[0];
                        default: return method.getReturnType() == int.class ? 0
                                : method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // attachInterface makes a local lookup on the binder return the proxy, so the framework
        // gets the interface without any IPC.
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Intent data = new Intent();
        // The key under which the framework's projection manager reads the token from the consent
        // result.
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return data;
    }

    /**
     * Kept so tests can drive the lifecycle and read the activity after the helper returns.
     */
    private ActivityController<CaptionActivity> controller;

    /** Storage is denied for good and the user takes the dialog's way to the app's settings. */
    private ShadowActivity.IntentForResult deniedThenSettings() {
        controller = Robolectric.buildActivity(CaptionActivity.class).setup();
        CaptionActivity activity = controller.get();
        // No rationale flag is set, so the denial counts as permanent and the activity shows its
        // settings dialog instead of finishing.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button is the one leading to the app's settings.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Other starts may come first, so the queue is drained until the settings intent.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction())) {
            settings = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(1004, settings.requestCode);
        return settings;
    }

    @Test
    public void deniedStorageOffersSettingsAndClosesWhenStillMissing() {
        ShadowActivity.IntentForResult settings = deniedThenSettings();
        // Returning from settings with the permission still missing makes the activity finish.
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void storageGrantedInSettingsGoesOnToTheConsentScreen() {
        ShadowActivity.IntentForResult settings = deniedThenSettings();
        // The settings screen covers the activity; it starts nothing (no ExitActivity) on its stop.
        controller.pause().stop();
        // Peeking shows the settings intent is still the latest start, so nothing else was started
        // when the activity stopped.
        assertEquals(settings.intent, shadowOf(controller.get()).peekNextStartedActivity());
        shadowOf(controller.get().getApplication()).grantPermissions(STORAGE);
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // With storage now granted, the same settings result moves on to the capture consent
        // request.
        assertEquals(1003, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void storageDeniedOnceClosesTheTransparentScreen() {
        CaptionActivity activity = Robolectric.buildActivity(CaptionActivity.class).setup().get();
        // With the rationale flag set, the denial is a one-time refusal, and the activity finishes
        // without offering settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
