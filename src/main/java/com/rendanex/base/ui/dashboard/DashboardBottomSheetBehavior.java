/*
 * A bottom sheet behavior that records whether the finger touching the sheet has been lifted, so
 * onSlide can tell a user drag from the sheet settling by itself. Both the intercept path and the
 * touch path update the same flag, because a gesture can reach the behavior through either. Only
 * single-pointer ACTION_DOWN and ACTION_UP change the flag, so a cancelled gesture leaves it as it
 * was.
 */
package com.rendanex.base.ui.dashboard;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DashboardBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    // True once the finger has been lifted from the sheet.
    private boolean touchReleased;

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is
     * declared in a layout.
     */
    public DashboardBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                break;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                break;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchReleased = false;
                break;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                break;
        }
        return super.onTouchEvent(parent, child, event);
    }

    /**
     * Read by DashboardActivity's onSlide to ignore slides that happen after the finger has been
     * lifted.
     */
    public boolean isTouchReleased() {
        return touchReleased;
    }
}
