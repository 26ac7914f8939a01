/*
 * Connects a VolumeDialog to its layout. The constructor finds the three sliders and three icons
 * by id and stores them in the dialog's fields, and unbind sets those six fields back to null. No
 * click listeners are attached, so unbind has nothing else to detach.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.base.ui.view.BoxedVertical;
import com.rendanex.edgegesture.R;

public class VolumeDialog_ViewBinding implements Unbinder {
  private VolumeDialog target;

  public VolumeDialog_ViewBinding(VolumeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the given class, so
    // the layout must provide all six.
    target.mSkRing = Utils.findRequiredViewAsType(source, R.id.sk_ringtone, "field 'mSkRing'", BoxedVertical.class);
    target.mSkSystem = Utils.findRequiredViewAsType(source, R.id.sk_system, "field 'mSkSystem'", BoxedVertical.class);
    target.mSkMedia = Utils.findRequiredViewAsType(source, R.id.sk_media, "field 'mSkMedia'", BoxedVertical.class);
    target.mImgRing = Utils.findRequiredViewAsType(source, R.id.img_ring, "field 'mImgRing'", AppCompatImageView.class);
    target.mImgSystem = Utils.findRequiredViewAsType(source, R.id.img_system, "field 'mImgSystem'", AppCompatImageView.class);
    target.mImgMedia = Utils.findRequiredViewAsType(source, R.id.img_media, "field 'mImgMedia'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeDialog target = this.target;
    // A repeated unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkRing = null;
    target.mSkSystem = null;
    target.mSkMedia = null;
    target.mImgRing = null;
    target.mImgSystem = null;
    target.mImgMedia = null;
  }
}
