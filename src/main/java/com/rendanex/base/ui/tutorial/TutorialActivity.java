/*
 * Hosts a four-page tutorial in a pager with swiping disabled, so pages change only through
 * moveToNextPage. Next and Skip taps and broadcasts from the gesture actions all go to the
 * presenter's onNextClicked. For the first two pages the presenter checks the draw-over and
 * accessibility permissions and asks this view to open settings when one is missing. Each page
 * change and each resume refreshes the button label; from page 2 onward, Next is hidden and Skip
 * is shown. Finishing marks the tutorial shown and returns to the splash screen.
 */
package com.rendanex.base.ui.tutorial;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.service.AccessService;
import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.home.GuideActivity;
import com.rendanex.base.ui.splash.SplashActivity;
import com.rendanex.base.ui.view.NoSwipePager;
import com.rendanex.base.util.PermissionUtils;
import com.rendanex.edgegesture.R;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends BaseActivity
		implements ViewPager.OnPageChangeListener, TutorialContract.TutorialContractView {

	/**
	 * Labels indexed by page position; updateNextButton reads the entry for the current page, so
	 * the array needs an entry for every page index.
	 */
	private String[] nextButtonLabels;

	@BindView(R.id.view_pager)
	NoSwipePager mViewPager;
	@BindView(R.id.btn_next)
	AppCompatButton mBtnNext;
	@BindView(R.id.indicator)
	CircleIndicator mIndicator;
	@BindView(R.id.btn_skip)
	AppCompatButton mSkip;

	private TutorialContract.TutorialContractPresenter presenter;


	/**
	 * Any non-null broadcast on the registered actions advances the tutorial exactly like a Next
	 * tap.
	 */
	private BroadcastReceiver gestureReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(tag, "onReceive: " + intent);
			if (intent != null)
				presenter.onNextClicked();
		}
	};

	private void registerGestureReceiver() {
		// Registered here and unregistered in onDestroy, so these two calls must stay paired.
		IntentFilter filter = new IntentFilter("filter.tutorial.gesture");
		filter.addAction("action.tutorial.gesture.back");
		filter.addAction("action.tutorial.gesture.back.up");
		registerReceiver(gestureReceiver, filter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tutorial;
	}

	@Override
	public void initView(Bundle intentExtras, Bundle savedInstance) {
		// The presenter is created and attached before the page listener is added, because
		// onPageSelected forwards straight to it.
		presenter = new TutorialPresenter();
		presenter.attachView(this);

		mViewPager.setSwipeEnabled(false);
		nextButtonLabels = getResources().getStringArray(R.array.arr_next_button);

		PageAdapter adapter = new PageAdapter(getFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(this);

		mIndicator.setViewPager(mViewPager);

		// Records the install time each time this activity is created, not only on first install.
		AppPrefs.getInstance().setInstallTime(System.currentTimeMillis());

		registerGestureReceiver();
	}


	@Override
	public Presenter getPresenter() {
		return getTutorialPresenter();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Log.d(tag, "onPageSelected: " + position);
		presenter.onPageSelected(position);
	}

	public TutorialContract.TutorialContractPresenter getTutorialPresenter() {
		return presenter;
	}

	@Override
	public void moveToNextPage() {
		Log.d(tag, "moveNext: ");
		if (mViewPager.getCurrentItem() < mViewPager.getAdapter().getCount())
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
	}

	@Override
	public void updateNextButton() {
		// Skip is hidden first, so only the last branch below shows it.
		mSkip.setVisibility(View.GONE);
		Log.d(tag, "bindNextButton: ");
		int position = mViewPager.getCurrentItem();
		// Position 0 is the draw-over page and 1 the accessibility page; if that permission is
		// already granted, the label says so. From position 2 on, the label comes from the array,
		// but Next is hidden and only Skip is visible.
		if (position < 1) {
			if (PermissionUtils.canDrawOverlays(this)) {
				mBtnNext.setText(R.string.tutorial_draw_over_granted);
			} else
				mBtnNext.setText(nextButtonLabels[position]);
		} else if (position < 2) {
			if (PermissionUtils.isAccessibilityServiceEnabled(this)) {
				mBtnNext.setText(R.string.tutorial_accessibility_granted);
			} else {
				mBtnNext.setText(nextButtonLabels[position]);
			}
		} else {
			mBtnNext.setText(nextButtonLabels[position]);
			mBtnNext.setVisibility(View.INVISIBLE);
			mSkip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(gestureReceiver);
	}
	@OnClick(R.id.btn_next)
	void onNextClick() {
		presenter.onNextClicked();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The static flag is true only between onResume and onPause, telling the accessibility
		// service when the tutorial is in front.
		AccessService.tutorialActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the label on return from the settings screens, for example the accessibility
		// one, whose change is not reported through an activity result.
		updateNextButton();
		AccessService.tutorialActive = true;
	}

	@OnClick(R.id.btn_skip)
	void onSkipClick() {
		presenter.onNextClicked();
	}

	@Override
	public void onTutorialFinished() {
		Log.d(tag, "tutorialFinished: ");

		AppPrefs.getInstance().markTutorialShown();
		// With the tutorial now marked shown, the new splash goes on to the main screen instead of
		// back here.
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void requestDrawOverPermission() {
		Log.d(tag, "requestDrawOver: ");
		// request code 1012: draw-over permission
		startActivityForResult(
				new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getPackageName())),
				1012);
	}

	@Override
	public void requestAccessibilityPermission() {
		Log.d(tag, "requestAccessibility: ");
		startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
		// Both start in sequence, so the guide sits on top of the accessibility settings and the
		// settings show once the guide closes.
		startActivity(new Intent(this, GuideActivity.class));
	}

	@Override
	public void restartCurrentPageAnim() {
		// instantiateItem returns the fragment already added at that position, or creates it, so
		// the live page is reached without holding a separate reference; image pages ignore
		// onPageShown.
		Fragment fragment = (Fragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
		if (fragment instanceof BaseTutorialFragment)
			((BaseTutorialFragment) fragment).onPageShown();
	}

	@Override
	public int getCurrentPage() {
		return mViewPager.getCurrentItem();
	}

	private class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();

			BaseTutorialFragment fragment;
			// Pages 0 and 1 show static images, page 2 the right-hand animation (type 1) and page
			// 3 the bottom-hand one (type 2).
			switch (position) {
				case 0:
					args.putInt("arg_tutorial_bg_res", R.drawable.img_tut_03);
					fragment = TutorialPageFragment.newInstance(args);
					break;
				case 1:
					args.putInt("arg_tutorial_bg_res", R.drawable.img_tut_04);
					fragment = TutorialPageFragment.newInstance(args);
					break;
				case 2:
					args.putInt("arg_tutorial_anim_type", 1);
					fragment = TutorialAnimFragment.newInstance(args);
					break;
				default:
					args.putInt("arg_tutorial_anim_type", 2);
					fragment = TutorialAnimFragment.newInstance(args);
			}
			return  fragment;
		}

		@Override
		public int getCount() {
			// Must agree with the label array and with the presenter, whose branch for page 3 and
			// above finishes the tutorial.
			return 4;
		}
	}
}
