/*
 * Connects an OptionTypeDialog to its layout. The constructor finds the three choice views by id
 * and gives each a debounced click listener that calls the matching handler. Each view is kept so
 * that unbind can later detach its listener.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

public class OptionTypeDialog_ViewBinding implements Unbinder {
  private OptionTypeDialog target;

  private View contactView;

  private View appView;

  private View deleteView;

  public OptionTypeDialog_ViewBinding(OptionTypeDialog target, View source) {
    this.target = target;

    View view;
    // No field is bound here; the view is needed only for its click. findRequiredView throws if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_type_contact, "method 'onTypeContactClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeContactClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_app, "method 'onTypeAppClick'");
    appView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_delete, "method 'onTypeDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTypeDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionTypeDialog target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed so the views stop calling into the dialog once the bindings are
    // cleared.
    contactView.setOnClickListener(null);
    contactView = null;
    appView.setOnClickListener(null);
    appView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
