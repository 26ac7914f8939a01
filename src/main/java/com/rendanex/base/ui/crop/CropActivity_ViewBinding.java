/*
 * Connects CropActivity to its inflated layout: the constructor stores the crop view in the
 * activity's field and routes clicks on the save, close and choose-photo buttons to the matching
 * activity methods, and unbind undoes all of it once.
 */
package com.rendanex.base.ui.crop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.base.ui.imagecrop.view.RectImageCropView;
import com.rendanex.edgegesture.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View saveButton;

  private View closeButton;

  private View choosePhotoButton;

  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method in that error.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mCropView'", RectImageCropView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onCropClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCropClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_close, "method 'onCloseClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_photo, "method 'onGalleryClick'");
    choosePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGalleryClick();
      }
    });
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw rather than run on buttons already
    // set to null.
    this.target = null;

    target.mCropView = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    saveButton.setOnClickListener(null);
    saveButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    choosePhotoButton.setOnClickListener(null);
    choosePhotoButton = null;
  }
}
