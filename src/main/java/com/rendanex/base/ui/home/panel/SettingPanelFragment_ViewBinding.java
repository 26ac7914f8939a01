/*
 * Butter Knife binding for SettingPanelFragment. The constructor finds each bound view, failing if
 * one is missing or of the wrong type, assigns the fields and attaches debounced click listeners
 * that call the matching handler on the fragment. The three side markers are both fields and click
 * targets, while the four containers are kept only for their listeners. unbind may run once: it
 * nulls the fragment's fields, then removes and drops each click listener.
 */
package com.rendanex.base.ui.home.panel;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.edgegesture.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingPanelFragment_ViewBinding implements Unbinder {
  private SettingPanelFragment target;

  private View panelLeftView;

  private View panelBottomView;

  private View panelRightView;

  private View containerColorView;

  private View containerVibrationView;

  private View containerFullscreenView;

  private View containerBgView;

  public SettingPanelFragment_ViewBinding(final SettingPanelFragment target, View source) {
    this.target = target;

    View view;
    // The seek bars are cast to DiscreteSeekBar and the checkboxes to AppCompatCheckBox, so a
    // layout with another type fails here rather than on first use.
    target.mSkThick = Utils.findRequiredViewAsType(source, R.id.sk_width, "field 'mSkThick'", DiscreteSeekBar.class);
    target.mSkHeight = Utils.findRequiredViewAsType(source, R.id.sk_height, "field 'mSkHeight'", DiscreteSeekBar.class);
    target.mSkMargin = Utils.findRequiredViewAsType(source, R.id.sk_margin, "field 'mSkMargin'", DiscreteSeekBar.class);
    target.mSkOpacity = Utils.findRequiredViewAsType(source, R.id.sk_opacity, "field 'mSkOpacity'", DiscreteSeekBar.class);
    target.mColor = Utils.findRequiredView(source, R.id.view_color, "field 'mColor'");
    // The description names both the field and the method, so an error message covers both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'mPanelLeft' and method 'onPanelLeftClick'");
    target.mPanelLeft = view;
    panelLeftView = view;
    // The anonymous listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanelLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom, "field 'mPanelBottom' and method 'onPanelBottomClick'");
    target.mPanelBottom = view;
    panelBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanelBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'mPanelRight' and method 'onPanelRightClick'");
    target.mPanelRight = view;
    panelRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPanelRightClick();
      }
    });
    target.mCbVibration = Utils.findRequiredViewAsType(source, R.id.cb_vibration, "field 'mCbVibration'", AppCompatCheckBox.class);
    target.mCbFullscreen = Utils.findRequiredViewAsType(source, R.id.cb_fullscreen, "field 'mCbFullscreen'", AppCompatCheckBox.class);
    // The containers are bound only for their clicks, and the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.container_color, "method 'onChooseColorClick'");
    containerColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_vibration, "method 'onVibrationClick'");
    containerVibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVibrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_fullscreen, "method 'onFullScreenClick'");
    containerFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_bg, "method 'onChangeBackgroundClick'");
    containerBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local so that this.target can be nulled first while the fields are
    // still cleared through the copy.
    SettingPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds its views, and any later use of these fields hits a
    // null.
    target.mSkThick = null;
    target.mSkHeight = null;
    target.mSkMargin = null;
    target.mSkOpacity = null;
    target.mColor = null;
    target.mPanelLeft = null;
    target.mPanelBottom = null;
    target.mPanelRight = null;
    target.mCbVibration = null;
    target.mCbFullscreen = null;

    // Each listener is removed before its reference is dropped, since the view still holds the
    // listener and, through it, the fragment.
    panelLeftView.setOnClickListener(null);
    panelLeftView = null;
    panelBottomView.setOnClickListener(null);
    panelBottomView = null;
    panelRightView.setOnClickListener(null);
    panelRightView = null;
    containerColorView.setOnClickListener(null);
    containerColorView = null;
    containerVibrationView.setOnClickListener(null);
    containerVibrationView = null;
    containerFullscreenView.setOnClickListener(null);
    containerFullscreenView = null;
    containerBgView.setOnClickListener(null);
    containerBgView = null;
  }
}
