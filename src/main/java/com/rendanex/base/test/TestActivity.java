/*
 * Hosts a single TestContainer fragment in the activity's container view, added when the view is
 * initialised and tagged "0". It uses no presenter.
 */
package com.rendanex.base.test;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.edgegesture.R;

public class TestActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.test_activity;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // initView runs from every onCreate, so a container is added each time the activity is
        // created.
        transaction.add(R.id.container, new TestContainer(),"0");
        transaction.commit();
    }

    @Override
    public Presenter getPresenter() {
        // Returning null makes BaseActivity skip forwarding activity results and the destroy call.
        return null;
    }
}
