/*
 * Butter Knife binding that finds the required app RecyclerView by id and puts it in the dialog's
 * field. unbind clears the field and throws if it is called again.
 */
package com.rendanex.base.ui.home.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendanex.edgegesture.R;

public class AppListDialog_ViewBinding implements Unbinder {
  private AppListDialog target;

  public AppListDialog_ViewBinding(AppListDialog target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_app, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
