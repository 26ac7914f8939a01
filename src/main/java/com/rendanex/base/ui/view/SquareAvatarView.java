/*
 * Extends the library's AvatarView, changing only measuring and adding a way to clear the drawn
 * image.
 */
package com.rendanex.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import agency.tango.android.avatarview.views.AvatarView;

/**
 * An avatar as tall as it is wide. An empty one shows no image, only its background.
 */
public class SquareAvatarView extends AvatarView {

    public SquareAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmpty(boolean empty) {
        // Passing false does nothing, so an image cleared earlier is not restored.
        if (empty) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the measured height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
