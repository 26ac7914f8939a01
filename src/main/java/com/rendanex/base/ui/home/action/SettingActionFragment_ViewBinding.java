/*
 * Butter Knife binding that finds the required RecyclerView by id and puts it in the fragment's
 * field, failing at bind time if the layout lacks it. unbind clears the field and throws if it is
 * called a second time.
 */
package com.rendanex.base.ui.home.action;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendanex.edgegesture.R;

public class SettingActionFragment_ViewBinding implements Unbinder {
  private SettingActionFragment target;

  public SettingActionFragment_ViewBinding(SettingActionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
