/*
 * Butter Knife binding for SettingFingerFragment. The constructor looks up the RecyclerView by id
 * and fails if it is missing or of another type, and unbind clears that field.
 */
package com.rendanex.base.ui.home.finger;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class SettingFingerFragment_ViewBinding implements Unbinder {
  private SettingFingerFragment target;

  public SettingFingerFragment_ViewBinding(SettingFingerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingFingerFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
