/*
 * Draws a dark grey track and a fill whose top edge sits value/max of the height above the bottom.
 * A drag reports onSliderStart, then onSliderChanged for the down and for every move, then
 * onSliderStop on up or cancel.
 */
package com.rendanex.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider of 0..max (100) filled from the bottom. Dragging reports the value with
 * fromUser true; setValue reports it with fromUser false.
 */
public class BoxedVertical extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    /**
     * Always within 0..max, because every write goes through the clamp in updateValue.
     */
    private int value;
    private OnBoxedPointsChangeListener listener;

    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.DKGRAY);
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnBoxedPointsChangeListener(OnBoxedPointsChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        updateValue(value, false);
    }

    private void updateValue(int newValue, boolean fromUser) {
        // Clamps before storing, so the listener never sees an out-of-range value even when a drag
        // runs past the view's edges. The listener is called even if the clamped value did not
        // change.
        value = Math.max(0, Math.min(max, newValue));
        invalidate();
        if (listener != null) {
            listener.onSliderChanged(this, value, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        // Top of the fill: on a 200 px view with value 25, 200 - 200*25/100 = 150, so the bottom
        // quarter is filled. The float cast keeps the division from truncating.
        canvas.drawRect(0, getHeight() - getHeight() * value / (float) max, getWidth(), getHeight(), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled views and views with zero height ignore touches; the height check also keeps
        // the division below from using a zero divisor.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        // Y grows downward, so the distance is taken from the bottom: on a 200 px view a touch at
        // y=50 gives round(150*100/200) = 75. Touches above or below the view give values outside
        // 0..max that updateValue clamps.
        int touched = Math.round((getHeight() - event.getY()) * max / getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling containers from taking over the vertical drag
                // until the finger lifts; the flag is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSliderStart(this);
                }
                updateValue(touched, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateValue(touched, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onSliderStop(this);
                }
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    /**
     * Each callback receives the slider itself, so one listener can serve several sliders.
     */
    public interface OnBoxedPointsChangeListener {
        void onSliderStart(BoxedVertical boxedPoints);

        void onSliderChanged(BoxedVertical boxedPoints, int points, boolean fromUser);

        void onSliderStop(BoxedVertical boxedPoints);
    }
}
