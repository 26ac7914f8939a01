/*
 * Connects DashboardActivity's five view fields to the views with matching ids under a source
 * view, and clears them on unbind. The constructor looks up each view by id and casts it to the
 * field's type; a missing id or a mismatched type makes Butter Knife's Utils throw instead of
 * leaving the field null.
 */
package com.rendanex.base.ui.dashboard;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.base.ui.view.RangeSliderView;
import com.rendanex.edgegesture.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        target.mContainerSheet = Utils.findRequiredViewAsType(source, R.id.container_sheet, "field 'mContainerSheet'", RelativeLayout.class);
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_main_bg, "field 'mImgBg'", AppCompatImageView.class);
        target.mRecyclerViewRecent = Utils.findRequiredViewAsType(source, R.id.recycler_view_recent, "field 'mRecyclerViewRecent'", RecyclerView.class);
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider_view, "field 'mSlider'", RangeSliderView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // Clearing target first makes unbind a one-shot call: a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerSheet = null;
        target.mImgBg = null;
        target.mRecyclerViewRecent = null;
        target.mSlider = null;
        target.mEdtSearch = null;
    }
}
