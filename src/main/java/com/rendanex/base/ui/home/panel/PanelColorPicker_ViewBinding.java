/*
 * Butter Knife binding for PanelColorPicker. It finds the three color containers, each of which
 * must exist, and routes their clicks to onItemClick with the clicked view, so the dialog tells
 * them apart by id. Each container is kept so that unbind can remove its listener.
 */
package com.rendanex.base.ui.home.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class PanelColorPicker_ViewBinding implements Unbinder {
  private PanelColorPicker target;

  private View containerWhiteView;

  private View containerOriginView;

  private View containerBlackView;

  public PanelColorPicker_ViewBinding(final PanelColorPicker target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_white, "method 'onItemClick'");
    containerWhiteView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_origin, "method 'onItemClick'");
    containerOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_black, "method 'onItemClick'");
    containerBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, since the view itself still holds
    // the listener and, through it, the dialog.
    containerWhiteView.setOnClickListener(null);
    containerWhiteView = null;
    containerOriginView.setOnClickListener(null);
    containerOriginView = null;
    containerBlackView.setOnClickListener(null);
    containerBlackView = null;
  }
}
