/*
 * Wires PhotoDetailActivity's views: the constructor looks up the PhotoView and the share button
 * in the inflated layout and routes share clicks to onShareImage. unbind drops those references
 * and the listener, and a second unbind throws because target is cleared on the first.
 */
package com.rendanex.base.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.rendanex.edgegesture.R;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View shareButton;

  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.fab_share, "method 'onShareImage'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareImage();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;

    shareButton.setOnClickListener(null);
    shareButton = null;

  }
}
