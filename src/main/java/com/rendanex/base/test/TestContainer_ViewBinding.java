/*
 * Connects the container's add and pop views to its onAdd and onPop handlers through debouncing
 * click listeners, and undoes that in unbind. Both ids are looked up in source, so the constructor
 * needs the inflated view and throws if either is absent. unbind works once; a second call throws.
 */
package com.rendanex.base.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class TestContainer_ViewBinding implements Unbinder {
  private TestContainer target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View addView;

  private View popView;

  public TestContainer_ViewBinding(final TestContainer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'onAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop, "method 'onPop'");
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPop();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addView.setOnClickListener(null);
    addView = null;
    popView.setOnClickListener(null);
    popView = null;
  }
}
