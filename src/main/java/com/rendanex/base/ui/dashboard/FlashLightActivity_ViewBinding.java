/*
 * Butter Knife binding for FlashLightActivity. The constructor finds the brightness slider and
 * close button in the given view, fills the slider field, and sends debounced close clicks to
 * onCloseClick. unbind clears the field and the listener.
 */
package com.rendanex.base.ui.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

public class FlashLightActivity_ViewBinding implements Unbinder {
  private FlashLightActivity target;

  private View closeView;

  public FlashLightActivity_ViewBinding(final FlashLightActivity target, View source) {
    this.target = target;

    View view;
    target.mSkBrightness = Utils.findRequiredViewAsType(source, R.id.seek_brightness, "field 'mSkBrightness'", BoxedVertical.class);
    view = Utils.findRequiredView(source, R.id.img_btn_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    FlashLightActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Already unbound.");
    this.target = null;

    target.mSkBrightness = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
