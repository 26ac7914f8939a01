/*
 * A Glide bitmap transformation that blurs each image with the RenderScript intrinsic Gaussian
 * blur at a fixed radius. One RenderScript context is created in the constructor and reused. Each
 * transform call copies the input into a mutable ARGB_8888 bitmap, blurs it from one allocation
 * into another, copies the result back into that copy, and frees the per-call allocations and
 * script.
 */
package com.rendanex.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private RenderScript renderScript;
    private int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);

        this.radius = radius;
        renderScript = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // Both allocations use the copy's four-byte RGBA layout, matching the U8_4 element the
        // blur script is created with.
        final Allocation input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25; other values make setRadius throw.
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();

        // The source bitmap is left to Glide, which may still hold it in its cache or pool.
        return bitmap;
    }

    @Override
    public String getId() {
        // The id feeds Glide's cache key, so images blurred at different radii are cached apart.
        return "blur" + radius;
    }
}
