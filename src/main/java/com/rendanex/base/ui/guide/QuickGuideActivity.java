/*
 * Shows the quick guide layout and nothing else: initView does no setup and getPresenter returns
 * null, so this screen runs without a presenter.
 */
package com.rendanex.base.ui.guide;

import android.os.Bundle;

import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.edgegesture.R;

public class QuickGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_guide;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstanceState) {

    }

    @Override
    public Presenter getPresenter() {
        return null;
    }
}
