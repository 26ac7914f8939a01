/*
 * Maps the process value linearly across the icon slots: with n icons, slot i sits at i*100/(n-1).
 * setIconRes loads the drawables and setProcess moves the marker. animateToNearest snaps the
 * marker to the closest slot and records that slot in currentIndex before the animation starts.
 * onDraw splits the width into equal cells, draws a translucent circle at the marker and then each
 * icon centred in its cell.
 */
package com.rendanex.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of slots, one per icon, with a marker at a process value from 0 (first slot) to 100 (last
 * slot). The control center's sheet drags the marker and snaps it to the nearest slot.
 */
public class RangeSliderView extends View {
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable[] icons = new Drawable[0];
    private float process;
    /**
     * Changed only by animateToNearest and reset; setProcess alone does not update it.
     */
    private int currentIndex;

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(0x66FFFFFF);
    }

    public void setIconRes(int[] iconRes) {
        icons = new Drawable[iconRes.length];
        for (int i = 0; i < iconRes.length; i++) {
            // Entries that come back null are kept and skipped when drawing.
            icons[i] = ContextCompat.getDrawable(getContext(), iconRes[i]);
        }
        invalidate();
    }

    /**
     * Moves the marker; values outside 0..100 are clamped.
     */
    public void setProcess(float process) {
        this.process = Math.max(0, Math.min(100, process));
        invalidate();
    }

    public int findNearestIndex() {
        if (icons.length < 2) {
            return 0;
        }
        // With 5 icons the step is 25, so process 60 gives round(2.4) = 2 and 63 gives round(2.52)
        // = 3.
        return Math.round(process / slotStep());
    }

    /**
     * Takes the nearest slot as the current one at once, then slides the marker onto it.
     */
    public void animateToNearest() {
        currentIndex = findNearestIndex();
        // Animates from the current process to the slot's exact value, for example 60 to 50 for
        // slot 2 of 5. Each frame goes through setProcess and so redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(process, currentIndex * slotStep());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProcess((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void reset() {
        currentIndex = 0;
        setProcess(0);
    }

    private float slotStep() {
        // With fewer than two icons there is no spacing between slots, so a fixed step of 100
        // replaces the division by zero.
        return icons.length < 2 ? 100 : 100f / (icons.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icons.length == 0) {
            return;
        }
        float cellWidth = (float) getWidth() / icons.length;
        float size = Math.min(cellWidth, getHeight());
        float cy = getHeight() / 2f;
        // The marker centre runs from the first cell's centre at 0 to the last cell's at 100: with
        // 4 cells 100 px wide, process 50 gives 50 + 300*0.5 = 200.
        float markerX = cellWidth / 2 + (cellWidth * (icons.length - 1)) * process / 100;
        canvas.drawCircle(markerX, cy, size / 2, markerPaint);
        // Icons are half the marker's diameter and are drawn after it, so they sit on top of the
        // circle.
        int iconSize = (int) (size / 2);
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == null) {
                continue;
            }
            int cx = (int) (cellWidth * i + cellWidth / 2);
            icons[i].setBounds(cx - iconSize / 2, (int) cy - iconSize / 2, cx + iconSize / 2, (int) cy + iconSize / 2);
            icons[i].draw(canvas);
        }
    }
}
