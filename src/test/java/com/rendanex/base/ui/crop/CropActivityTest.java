/*
 * Covers the wallpaper crop screen. On setup it asks a gallery for an image through GET_CONTENT
 * for a result, then loads the picked content URI under a loading dialog. On Save it writes a crop
 * with the screen's aspect ratio to a file and returns the file's path as the activity result. The
 * io scheduler runs on trampoline so decoding and saving finish inside the looper idles.
 * openAndPick sets up the gallery, the pick and its answer, and leaves the activity in a field for
 * each test to act on.
 */
package com.rendanex.base.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.rendanex.edgegesture.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private CropActivity activity;

    /** Opens the screen, which asks a gallery for a picture, and answers with the given content. */
    private void openAndPick(InputStream content) {
        // A gallery that answers GET_CONTENT image/*.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1009, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The shadow content resolver serves this stream when the activity opens the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, content);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Runs the decoding and the loading dialog's dismissal before returning to the test.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void picksCropsToScreenRatioSavesAndHandsPathBack() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A square 400×400 JPEG at quality 90, so the crop has to change its shape.
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        openAndPick(new ByteArrayInputStream(jpeg.toByteArray()));

        activity.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("arg_wallpaper_path");
        assertTrue(new File(path).isFile());
        // The saved picture has the screen's aspect ratio.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // On a 1080×1920 screen the ratio is 0.5625, and a square source cropped to it would give,
        // for example, 225×400. The check allows 0.02 for rounding.
        assertEquals((float) screen.widthPixels / screen.heightPixels, (float) bounds.outWidth / bounds.outHeight, 0.02f);
    }

    @Test
    public void anUnreadablePictureEndsTheLoadingAndSavesNothing() {
        // This stream throws on the first read, so decoding the picked picture fails.
        openAndPick(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        // The loading dialog is dismissed even though loading failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        // With no picture loaded, Save does not finish the activity, so no path is handed back.
        assertFalse(activity.isFinishing());
    }
}
