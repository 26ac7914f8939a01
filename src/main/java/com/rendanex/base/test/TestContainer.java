/*
 * Container fragment that pushes a numbered TestFragment into its frame as soon as its view is
 * ready. It also wires two buttons: one shows a sample two-button dialog, the other pops the back
 * stack to the entry named "3".
 */
package com.rendanex.base.test;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.rendanex.base.ui.base.BaseContainerFragment;
import com.rendanex.base.ui.dialog.DialogBuilderHelper;
import com.rendanex.edgegesture.R;

public class TestContainer extends BaseContainerFragment {
    @Override
    public int getContainerId() {
        return R.id.frm;
    }

    /**
     * Post-incremented before the tag is built, so the first child gets index 0 but back-stack
     * name "1".
     */
    int pageIndex = 0;
    @Override
    public void onViewReady(View rootView, Bundle argument, Bundle savedInstanceState) {
        TestFragment fragment = TestFragment.newInstance(pageIndex++);
        addFragment(fragment, String.valueOf(pageIndex));
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_container_fragment;
    }
    /**
     * Reached through the generated binding, which routes debounced clicks on the add view here.
     */
    @OnClick(R.id.add)
    void onAdd() {
        new DialogBuilderHelper.DialogBuilder(getContext()).setMessage("đsdsdsdsds").setTitle("tite").setPositiveButton("ok", null).setNegativeButton("cancel", null).create().show();
    }
    /**
     * popFragment only logs an error when no back-stack entry is named "3".
     */
    @OnClick(R.id.pop)
    void onPop(){popFragment("3");}
}
