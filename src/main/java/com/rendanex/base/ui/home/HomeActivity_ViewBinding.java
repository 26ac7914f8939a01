/*
 * Binds HomeActivity's pager, tabs, header bar, drawer, warning texts and ad view from the source
 * view. It routes clicks on the two warnings and the two drawer entries to the activity's handlers
 * through DebouncingOnClickListener. unbind can run only once: it nulls the target, clears the
 * bound fields and detaches the four click listeners.
 */
package com.rendanex.base.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.rendanex.base.ui.view.HeaderBar;
import com.rendanex.edgegesture.R;

/**
 * Holds the bound activity and the clickable warning and drawer views so unbind can release them.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewWarningAccessibility;

  private View viewWarningDrawOver;

  private View viewMenuUpgrade;

  private View viewMenuPrivacyPolicy;

  /**
   * Every lookup is required, so a view id missing from the layout fails here instead of leaving a
   * null field behind.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabLayout'", TabLayout.class);
    target.mHeaderBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'mHeaderBar'", HeaderBar.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'mDrawLayout'", DrawerLayout.class);
    // A single lookup serves both the field and the click handler: the view is found once, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_warning_accessibility, "field 'mTvWarningAccessibility' and method 'onAccessibilityPermissionClick'");
    target.mTvWarningAccessibility = Utils.castView(view, R.id.tv_warning_accessibility, "field 'mTvWarningAccessibility'", AppCompatTextView.class);
    viewWarningAccessibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccessibilityPermissionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warning_drawover, "field 'mTvWarningDrawOver' and method 'onDrawOverPermissionClick'");
    target.mTvWarningDrawOver = Utils.castView(view, R.id.tv_warning_drawover, "field 'mTvWarningDrawOver'", AppCompatTextView.class);
    viewWarningDrawOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawOverPermissionClick();
      }
    });
    target.mAdsView = Utils.findRequiredViewAsType(source, R.id.ads_view, "field 'mAdsView'", AdView.class);
    // The drawer's entries, click targets only.
    view = Utils.findRequiredView(source, R.id.tv_menu_upgrade, "method 'onMenuUpgradeClick'");
    viewMenuUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuUpgradeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_privacy_policy, "method 'onMenuPrivacyPolicyClick'");
    viewMenuPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuPrivacyPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields on the activity means it no longer holds references to its views after
    // unbinding.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mHeaderBar = null;
    target.mDrawLayout = null;
    target.mTvWarningAccessibility = null;
    target.mTvWarningDrawOver = null;
    target.mAdsView = null;

    // Listeners are removed from the kept views because each anonymous listener holds the final
    // target reference.
    viewWarningAccessibility.setOnClickListener(null);
    viewWarningAccessibility = null;
    viewWarningDrawOver.setOnClickListener(null);
    viewWarningDrawOver = null;
    viewMenuUpgrade.setOnClickListener(null);
    viewMenuUpgrade = null;
    viewMenuPrivacyPolicy.setOnClickListener(null);
    viewMenuPrivacyPolicy = null;
  }
}
