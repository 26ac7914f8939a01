/*
 * Binds GuideActivity's title field and sends clicks on the root container to onDismissGuide,
 * keeping that container so unbind can detach its listener. The constructor fills the field and
 * sets the listener, and unbind clears both exactly once.
 */
package com.rendanex.base.ui.home;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewContainerRoot;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_guide, "field 'mTvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.container_root, "method 'onDismissGuide'");
    viewContainerRoot = view;
    // Clicks are debounced before reaching onDismissGuide.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissGuide();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    viewContainerRoot.setOnClickListener(null);
    viewContainerRoot = null;
  }
}
