package com.rendanex.base.ui.dashboard;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.rendanex.base.ui.view.RangeSliderView;
import com.rendanex.edgegesture.R;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        target.mContainerSheet = butterknife.a.b_2.a(source, R.id.container_sheet, "field 'mContainerSheet'", RelativeLayout.class);
        target.mImgBg = butterknife.a.b_2.a(source, R.id.img_main_bg, "field 'mImgBg'", AppCompatImageView.class);
        target.mRecyclerViewRecent = butterknife.a.b_2.a(source, R.id.recycler_view_recent, "field 'mRecyclerViewRecent'", RecyclerView.class);
        target.mSlider = butterknife.a.b_2.a(source, R.id.slider_view, "field 'mSlider'", RangeSliderView.class);
        target.mEdtSearch = butterknife.a.b_2.a(source, R.id.edt_search, "field 'mEdtSearch'", AppCompatEditText.class);
    }
}
