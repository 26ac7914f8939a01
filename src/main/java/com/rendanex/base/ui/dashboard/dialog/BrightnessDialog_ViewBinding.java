/*
 * Connects a BrightnessDialog to its layout. The constructor finds the slider and the auto button
 * by id, stores them in the dialog's fields and routes debounced clicks on the button to
 * onAutoModeClick. unbind undoes all of this.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

public class BrightnessDialog_ViewBinding implements Unbinder {
  private BrightnessDialog target;

  /**
   * Kept so that unbind can remove the click listener after the dialog's own field has been
   * cleared.
   */
  private View autoModeView;

  public BrightnessDialog_ViewBinding(BrightnessDialog target, View source) {
    this.target = target;

    View view;
    target.mSeekBrightness = Utils.findRequiredViewAsType(source, R.id.sk_brightness, "field 'mSeekBrightness'", BoxedVertical.class);
    // One lookup serves both the field and the click handler. findRequiredView throws if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_btn_auto, "field 'mImgAuto' and method 'onAutoModeClick'");
    target.mImgAuto = Utils.castView(view, R.id.img_btn_auto, "field 'mImgAuto'", AppCompatImageButton.class);
    autoModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAutoModeClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightnessDialog target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBrightness = null;
    target.mImgAuto = null;

    autoModeView.setOnClickListener(null);
    autoModeView = null;
  }
}
