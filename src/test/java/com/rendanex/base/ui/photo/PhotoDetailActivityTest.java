/*
 * Checks that PhotoDetailActivity loads the picture named by the arg_photo_path extra, shares it
 * as a content URI from the app's FileProvider, and finishes at once when no path is given. The
 * first test writes a real 60 by 80 JPEG into Pictures/Edge so decoding has a file to read. It
 * then polls the main looper until the image view gets a drawable.
 */
package com.rendanex.base.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void showsThePictureAndSharesItThroughTheFileProvider() throws Exception {
        // As on a device, public Pictures lies under the external storage root (FileProvider's
        // external-path); Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The share URI's path is later checked to end in this folder and file name.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Edge");
        dir.mkdirs();
        File shot = new File(dir, "shot.jpg");
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
                .putExtra("arg_photo_path", shot.getPath());
        PhotoDetailActivity activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();

        ImageView photo = activity.findViewById(R.id.photo_view);
        // Loading is asynchronous, so the test allows up to 250 rounds of 20 ms, about five
        // seconds, before asserting.
        for (int i = 0; i < 250 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(activity.isFinishing());
        assertNotNull(photo.getDrawable());

        activity.findViewById(R.id.fab_share).performClick();
        ShadowLooper.idleMainLooper();
        // The share button starts a chooser, and the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name followed by .fileprovider.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Edge/shot.jpg"));
    }

    @Test
    public void withoutAPathTheScreenCloses() {
        // With no extras, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(PhotoDetailActivity.class).setup().get().isFinishing());
    }
}
