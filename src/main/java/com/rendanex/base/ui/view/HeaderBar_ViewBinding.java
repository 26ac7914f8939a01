/*
 * Connects a HeaderBar to its inflated child views for ButterKnife: the constructor looks up each
 * view by id, stores it in the target's fields, and installs click listeners that call the
 * target's handler methods. It keeps its own references to the three clickable views so that
 * unbind can detach their listeners. unbind may run once; afterwards the target's view fields are
 * null.
 */
package com.rendanex.base.ui.view;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class HeaderBar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private HeaderBar target;

    private View leftButtonView;
    private View right1ButtonView;
    private View right2ButtonView;

    public HeaderBar_ViewBinding(final HeaderBar target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error quoting the given description if the id is
        // missing or the view has another type, so the layout must contain all four views.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_left, "field 'mImgBtnLeft' and method 'onMenuClick'");
        target.mImgBtnLeft = Utils.castView(view, R.id.img_btn_left, "field 'mImgBtnLeft'", AppCompatImageButton.class);
        leftButtonView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while a previous click is
        // still being dispatched, and otherwise calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_right1, "field 'mImgBtnRight1' and method 'onRight1Click'");
        target.mImgBtnRight1 = Utils.castView(view, R.id.img_btn_right1, "field 'mImgBtnRight1'", AppCompatImageButton.class);
        right1ButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, the right1 button itself, which is handed on to
                // HeaderListener.onRight1Click.
                target.onRight1Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_btn_right2, "field 'mImgBtnRight2' and method 'onRight2Click'");
        target.mImgBtnRight2 = Utils.castView(view, R.id.img_btn_right2, "field 'mImgBtnRight2'", AppCompatImageButton.class);
        right2ButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRight2Click();
            }
        });
    }

    @Override
    public void unbind() {
        HeaderBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mImgBtnLeft = null;
        target.mImgBtnRight1 = null;
        target.mImgBtnRight2 = null;

        // Clearing the listeners stops later clicks from reaching the target's handlers after
        // unbinding.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        right1ButtonView.setOnClickListener(null);
        right1ButtonView = null;
        right2ButtonView.setOnClickListener(null);
        right2ButtonView = null;
    }
}
