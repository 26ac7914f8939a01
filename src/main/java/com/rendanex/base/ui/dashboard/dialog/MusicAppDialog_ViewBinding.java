/*
 * Connects a MusicAppDialog to its layout by finding the RecyclerView by id and storing it in
 * mRecyclerView. unbind clears that field, and calling unbind twice throws IllegalStateException.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class MusicAppDialog_ViewBinding implements Unbinder {
  private MusicAppDialog target;

  public MusicAppDialog_ViewBinding(MusicAppDialog target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAppDialog target = this.target;
    // target is set to null just below, so this guard catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
