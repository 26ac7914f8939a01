/*
 * Decoding and cropping happen at different times. setImageFilePath decodes the file once,
 * possibly downsampled, keeps the bitmap and shows it. getCroppedImage later cuts a new bitmap
 * from that kept copy using whatever ratio setAspectRatio last stored. Changing the ratio after
 * loading affects only the next crop, not the displayed image.
 */
package com.rendanex.base.ui.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows the chosen image file and crops from it the largest centred rect of the given aspect
 * ratio (CropActivity: screen ratio).
 */
public class RectImageCropView extends AppCompatImageView {
    /**
     * Width and height parts of the crop ratio; only their proportion matters, and it stays 1:1
     * until setAspectRatio is called.
     */
    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * The decoded, possibly downsampled image; crops are cut from this and never from the file.
     */
    private Bitmap bitmap;

    public RectImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    /**
     * A null or unreadable path leaves the view empty.
     */
    public void setImageFilePath(String path) {
        // Cleared first so that a null path also drops the previous image instead of leaving it to
        // be cropped.
        bitmap = null;
        if (path != null) {
            // Large photos are decoded at a reduced size (longest side at most 2048 px).
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits: a 4000x3000 photo gives 4000/1
            // > 2048, then 4000/2 = 2000, so it decodes at 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        setImageBitmap(bitmap);
    }

    /**
     * The largest centred region of the image with the aspect ratio, or null without an image.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        // Tries the full width first; the long cast keeps width * ratioY from overflowing int.
        // Example: a 2000x1500 bitmap at 9:16 gives height 3555, too tall, so height becomes 1500
        // and width 1500*9/16 = 843.
        int height = (int) ((long) width * ratioY / ratioX);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = (int) ((long) height * ratioX / ratioY);
        }
        // The offsets centre the rect: for the example above, (2000-843)/2 = 578 on x and 0 on y.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
