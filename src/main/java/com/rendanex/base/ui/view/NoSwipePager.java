/*
 * ViewPager that ignores the user's swipe gestures unless swiping is enabled; swiping starts
 * disabled.
 */
package com.rendanex.base.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSwipePager extends ViewPager {
    private boolean swipeEnabled = false;

    public NoSwipePager(Context context) {
        super(context);
    }

    public NoSwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Touch events reach the pager only while swiping is enabled
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the child pages instead of the pager taking them over
        // for a drag.
        return swipeEnabled ? super.onInterceptTouchEvent(event) : false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false also means the pager does not consume touches that reach it directly.
        return swipeEnabled ? super.onTouchEvent(event) : false;

    }


    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }
}
