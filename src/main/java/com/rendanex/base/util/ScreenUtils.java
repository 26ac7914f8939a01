/*
 * Static helpers that read sizes from the window manager or display metrics and convert dp to px.
 * The private constructor keeps the class from being instantiated.
 */
package com.rendanex.base.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen measures in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The full size of the default display, system bars included.
     */
    public static ScreenSize getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Unlike getScreenWidth, which reads the resources' display metrics, this asks the default
        // display for its real size.
        windowManager.getDefaultDisplay().getRealSize(point);
        return new ScreenSize(point.x, point.y);
    }

    /**
     * The greatest common divisor of the two sides, so both divided by it keep the ratio.
     */
    public static int computeScale(int width, int height) {
        // Euclid's algorithm. For 1080 and 1920, the remainders run 1080, 840, 240, 120 and then
        // 0, which gives 120, so the screen is 9:16. A zero height returns the width unchanged.
        while (height != 0) {
            int rest = width % height;
            width = height;
            height = rest;
        }
        return width;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * An immutable width and height pair, as returned by getScreenSize.
     */
    public static class ScreenSize {
        private final int width;
        private final int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
