/*
 * Static helpers that turn a Drawable into a Bitmap, build File paths under a subdirectory named
 * by date or a given name, and write bitmaps into an app-private directory from Context.getDir.
 * The save methods share one pattern: open a stream on the target, compress at quality 90, close
 * the stream in finally, and return the path. They return an empty string on a null bitmap, a
 * failed compress or an exception.
 */
package com.rendanex.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitmap conversion and saving helpers.
 */
public class BitmapUtils {
    public static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Private constructor, since the class holds only static methods.
     */
    private BitmapUtils() {
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn at its intrinsic
     * size into a new ARGB_8888 bitmap; drawables with no intrinsic size report -1, and
     * createBitmap then throws.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(bitmap);
            // Bounds must cover the canvas, or the drawable draws at whatever bounds it already
            // had.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Create a date-named file in the given subdirectory
     */
    public static File createFileInDir(@NonNull File dir, @NonNull String dirs, @NonNull String extension) {
        return createDatedFile(dir, dirs, null, extension);
    }

    /**
     * Create a file in the given subdirectory, named by the current date when no name is given
     */
    public static File createDatedFile(@NonNull File dir, @NonNull String dirs, String fileName, @NonNull String extension) {
        // dirs may hold several levels such as a/b; mkdirs creates every missing one.
        dir = new File(dir, dirs);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The pattern packs year through hour without separators, then minute, second and
        // millisecond after underscores. Names therefore sort by time, and two calls in the same
        // millisecond get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH_mm_ss_SSS", Locale.getDefault());
        String name;
        if (null == fileName) {
            name = dateFormat.format(new Date()).concat(".").concat(extension);
        } else {
            // fileName shot with extension png gives shot.png.
            name = fileName.concat(".").concat(extension);
        }
        return new File(dir, name);
    }

    /**
     * Both sides are multiplied by scaleFactor and truncated, so a factor that takes a side to 0
     * makes createScaledBitmap throw. Returns an empty string for a null bitmap or when the file
     * cannot be written.
     */
    public static String saveScaledBitmap(Context context, float scaleFactor, String name, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) return "";
        // The casts truncate: a 200x100 bitmap at 0.5 becomes 100x50, and at 0.333 becomes 66x33.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleFactor), (int) (bitmap.getHeight() * scaleFactor), true);
        File directory = context.getDir(name, Context.MODE_PRIVATE);
        File myPath = new File(directory, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            // Quality 90 is ignored by lossless formats such as PNG.
            if (!scaledBitmap.compress(format, 90, fos)) return "";
        } catch (Exception e) {
            Log.d(TAG, "saveBitmap: " + e);
            return "";
        } finally {
            // This runs on every path, including the early returns; a failure to close is ignored
            // and the path is still returned.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
        return myPath.getPath();
    }

    /**
     * Saves as PNG, so the quality value has no effect.
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap, String fileName) {
        return saveBitmapWithFormat(context, name, bitmap, fileName, Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmapWithFormat(Context context, String name, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) return "";
        File directory = context.getDir(name, Context.MODE_PRIVATE);
        File myPath = new File(directory, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            if (!bitmap.compress(format, 90, fos)) return "";
        } catch (Exception e) {
            Log.d(TAG, "saveBitmap: " + e);
            return "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
        return myPath.getPath();
    }
}
