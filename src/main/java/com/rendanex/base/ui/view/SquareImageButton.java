/*
 * Changes only how the AppCompat image button is measured; everything else is inherited.
 */
package com.rendanex.base.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * An image button as tall as it is wide.
 */
public class SquareImageButton extends AppCompatImageButton {

    public SquareImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec as the height spec makes the height follow the width, whatever
        // height the layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
