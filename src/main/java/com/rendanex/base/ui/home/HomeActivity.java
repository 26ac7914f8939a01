/*
 * Main settings screen. initView attaches a HomePresenterImpl, records the tutorial as shown,
 * loads ads, builds a two-page tab pager, wires the header bar and stores the installed
 * home-launcher packages, and then lets the presenter decide whether to show the quick guide.
 * Header, drawer and warning clicks go to the presenter, which calls back into the
 * HomeContract.HomeView methods here to open the drawer, guides, settings screens and broadcasts.
 * onResume shows each permission warning only while that permission is missing, and onBackPressed
 * can replace one eligible exit with a review prompt.
 */
package com.rendanex.base.ui.home;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogBuilder;
import com.rendanex.base.ui.dialog.DialogBuilderHelper.DialogClickListener;
import com.rendanex.base.ui.guide.QuickGuideActivity;
import com.rendanex.base.ui.home.action.SettingActionFragment;
import com.rendanex.base.ui.home.panel.SettingPanelFragment;
import com.rendanex.base.ui.view.HeaderBar;
import com.rendanex.base.util.PermissionUtils;
import com.rendanex.edgegesture.R;

import java.util.List;

public class HomeActivity extends BaseActivity implements HomeContract.HomeView {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_bar)
    TabLayout mTabLayout;
    @BindView(R.id.header_bar)
    HeaderBar mHeaderBar;
    @BindView(R.id.draw_layout) DrawerLayout mDrawLayout;
    @BindView(R.id.tv_warning_accessibility) AppCompatTextView mTvWarningAccessibility;
    @BindView(R.id.tv_warning_drawover) AppCompatTextView mTvWarningDrawOver;
    @BindView(R.id.ads_view) AdView mAdsView;
    /**
     * Created and attached in initView; the header listener and click handlers dereference it
     * without a check, so they rely on initView having run.
     */
    private HomeContract.HomePresenter presenter;
    private SettingPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle intentExtras, Bundle savedInstance) {
        presenter = new HomePresenterImpl();
        presenter.attachView(this);
        // The tutorial flag is written on every creation of this screen, not only the first.
        AppPrefs.getInstance().markTutorialShown();
        loadAds(new AdView[]{mAdsView});
        setupPager();
        setupHeaderBar();
        saveLauncherPackages();
        // Runs last, after the presenter, pager and header exist, because it may call
        // openQuickGuide on this view straight away.
        presenter.onFirstLaunch();
    }

    /**
     * Queries every activity that handles MAIN with CATEGORY_HOME and stores their package names
     * as one string with a comma after each name; launchers a and b are stored as a,b, including
     * the trailing comma.
     */
    private void saveLauncherPackages() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
        // If no home activities are found, the stored value is left as it was instead of being
        // overwritten with an empty string.
        if (!resolves.isEmpty()) {
            StringBuilder launchersBuilder = new StringBuilder("");
            for (ResolveInfo resolve : resolves) {
                launchersBuilder.append(resolve.activityInfo.packageName).append(",");
                Log.d("Test", "New Launcher Found: "+resolve.activityInfo.packageName);
            }
            AppPrefs.getInstance().setLauncherPackageData(launchersBuilder.toString());
        }
    }

    private void setupPager() {
        // Uses the platform FragmentManager to match the android.app.Fragment pages the adapter
        // returns; the tab layout takes its tab titles from getPageTitle.
        pagerAdapter = new SettingPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupHeaderBar() {
        mHeaderBar.setListener(new HeaderBar.HeaderListenerAdapter() {
            @Override
            public void onMenuClick() {
                super.onMenuClick();
                presenter.onDrawerRequested();
            }

            @Override
            public void onRight1Click(View view) {
                super.onRight1Click(view);
                if(AppPrefs.getInstance().isPaid()) {
                    new DialogBuilder(HomeActivity.this)
                            .setCancelable(true)
                            .setMessage(getString(R.string.home_msg_current_premium_version))
                            .setNegativeButton(R.string.home_btn_share, new DialogClickListener(){
                                @Override
                                public void onClick(View view) {
                                    shareApp();
                                }
                            })
                            .setPositiveButton(R.string.home_btn_review, new DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    gotoRateApp();
                                }
                            })
                            .create()
                            .show();
                } else {
                    unlockFeature("control.center.premium");
                }
            }

            @Override
            public void onRight2Click() {
                super.onRight2Click();
                openQuickGuide();
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void openQuickGuide() {
        Log.d(tag, "openQuickGuide: ");
        startActivity(new Intent(this, QuickGuideActivity.class));
    }

    @Override
    public void openDrawMenu() {
        Log.d(tag, "openDrawMenu: ");
        mDrawLayout.openDrawer(Gravity.START);
    }

    @Override
    public void closeDrawMenu() {
        // The check lets drawer menu handlers call this method whether or not the drawer is open.
        if(mDrawLayout.isDrawerOpen(Gravity.START)) {
            mDrawLayout.closeDrawer(Gravity.START);
        }
    }

    @OnClick(R.id.tv_warning_accessibility)
    void onAccessibilityPermissionClick() {
        Log.d(tag, "onAccessibilityPermissionClick: ");
        presenter.onAccessibilityRequested();
        startActivity(new Intent(this, GuideActivity.class));
    }

    @Override
    public void onBackPressed() {
        // 2880000 ms is 48 minutes. For an install made 50 minutes ago the difference is 3000000,
        // which passes the check if the review suggestion is still enabled.
        long timeSinceInstall = System.currentTimeMillis() - AppPrefs.getInstance().getInstallTime();
        boolean needToReview = timeSinceInstall > 2880000L && AppPrefs.getInstance().isSuggestReview();
        if(needToReview) {
            // Cleared before the dialog is shown, so later back presses skip the prompt and exit
            // normally.
            AppPrefs.getInstance().setSuggestReview(false);
            String msg = getString(R.string.home_msg_suggest_review, getString(R.string.app_name));
            new DialogBuilder(this)
                    .setMessage(msg)
                    .setNegativeButton(R.string.home_btn_cancel_suggest_review, new DialogClickListener(){
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.home_btn_ok_suggest_review, new DialogClickListener(){
                        @Override
                        public void onClick(View view) {
                            gotoRateApp();
                            finish();
                        }
                    })
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("update_app_finished"));
    }

    @OnClick(R.id.tv_warning_drawover)
    void onDrawOverPermissionClick() {
        Log.d(tag, "onDrawOverPermissionClick: ");
        presenter.onDrawOverRequested();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that each warning hides once the user returns from granting
        // the permission in system settings.
        mTvWarningDrawOver.setVisibility(PermissionUtils.canDrawOverlays(this) ? View.GONE : View.VISIBLE);
        mTvWarningAccessibility.setVisibility(PermissionUtils.isAccessibilityServiceEnabled(this) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_menu_upgrade)
    void onMenuUpgradeClick() {
        closeDrawMenu();
        openUpgrade();
    }

    @OnClick(R.id.tv_menu_privacy_policy)
    void onMenuPrivacyPolicyClick() {
        closeDrawMenu();
        openPrivacyPolicy();
    }

    @Override
    public void openUpgrade() {
        Log.d(tag, "openUpgrade: ");
        unlockFeature("control.center.premium");
    }

    @Override
    public void openPrivacyPolicy() {
        Log.d(tag, "gotoPrivatePolicy: ");
        // The policy address comes from a string resource and opens in whatever app handles
        // ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.home_private_policy))));
    }

    @Override
    public void openAccessibilitySettings() {
        Log.d(tag, "openAccessibilitySetting: ");
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    @Override
    public void openDrawOverSettings() {
        Log.d(tag, "openDrawOverSetting: ");
        // Request code 1012 is the one HomePresenterImpl.handleActivityResult checks.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1012);
    }

    @Override
    public void sendAttachPanelBroadcast() {
        Log.d(tag, "sendBroadcastAttachPanel: ");
        sendBroadcast(new Intent("attach_panel"));
    }

    /**
     * Two fixed pages: position 0 shows the action settings, any other position shows the panel
     * settings, and getCount limits positions to 0 and 1.
     */
    private class SettingPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        public SettingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Both pages are created through newInstance with null arguments.
                    return SettingActionFragment.newInstance(null);
                default:
                    return SettingPanelFragment.newInstance(null);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.home_title_page_setting_acton);
                default:
                    return getString(R.string.home_title_page_setting_panel);
            }
        }
    }
}
