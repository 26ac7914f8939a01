/*
 * Binds ClipManagerActivity's views and click handlers to its layout and undoes this in unbind.
 * The constructor looks up each required view by id, assigns the activity's fields and wires the
 * copy, share and delete buttons to their handlers. unbind clears those fields and listeners, and
 * it can run only once.
 */
package com.rendanex.base.ui.clip;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.rendanex.edgegesture.R;

public class ClipManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the bindings as already released.
   */
  private ClipManagerActivity target;

  private View copyView;
  private View shareView;
  private View deleteView;

  public ClipManagerActivity_ViewBinding(final ClipManagerActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mImgBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_main_bg, "field 'mImgBg'", AppCompatImageView.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPrimaryClip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_primary_clip, "field 'mTvPrimaryClip'", AppCompatTextView.class);

    copyView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_copy, "method 'onCopyClick'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap runs
    // onCopyClick only once.
    copyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });

    shareView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClick'");
    shareView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    
    deleteView = butterknife.internal.Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    deleteView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  public void unbind() {
    ClipManagerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mRecyclerView = null;
    target.mTvPrimaryClip = null;

    // The listeners are removed before the view references are dropped, so the buttons no longer
    // call into the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
