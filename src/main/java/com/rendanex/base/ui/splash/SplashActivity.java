/*
 * Bounces the app icon and, when the animation ends, moves to the tutorial or the main screen. On
 * the first run it first imports the installed apps through an Rx data source behind a loading
 * message, marks the first run done and only then animates. Later runs animate at once, for 4000
 * ms instead of 1200 ms when a custom background is set.
 */
package com.rendanex.base.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.datasource.ActionDataSource;
import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.base.BaseActivity;
import com.rendanex.base.ui.tutorial.TutorialActivity;
import com.rendanex.edgegesture.R;

public class SplashActivity extends BaseActivity {

	@BindView(R.id.img_icon)
	AppCompatImageView mImgIcon;

	private ActionDataSource loader;


	/**
	 * Navigation is driven by the animation end, so the duration chosen in initView decides how
	 * long the splash stays.
	 */
	private void animateIcon(int duration) {
		Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
		bounce.setDuration(duration);
		mImgIcon.startAnimation(bounce);
		bounce.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Skips navigation when the activity is already finishing, so a splash closed
				// mid-animation starts no further screen.
				if (!isFinishing())
					navigateNext();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	private void navigateNext() {
		if (AppPrefs.getInstance().isTutorialShown())
			gotoMainScreen();
		else {
			startActivity(new Intent(this, TutorialActivity.class));
			// The splash leaves the back stack; when the tutorial completes, it starts a new
			// splash, which then takes the main-screen branch.
			finish();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void initView(Bundle intentExtras, Bundle savedInstance) {

		if (AppPrefs.getInstance().isFirstTime()) {
			AndroidActionStore appStore = new AndroidActionStore(this);
			loader = new RxActionDataSource(appStore);

			showLoading(getString(R.string.msg_splash_load_app));

			loader.importApps(new io.reactivex.functions.Consumer<Object>() {
				@Override
				public void accept(Object aVoid) {
					hideLoading();
					if (!isFinishing()) {
						// Marked done only after the import callback, so a run that ends during
						// the import imports again next time.
						AppPrefs.getInstance().markFirstTimeDone();

						animateIcon(1200);
					}
				}
			});
		} else if (AppPrefs.getInstance().hasCustomBackground())
			animateIcon(4000);
		else {
			if (!isFinishing()) {
				AppPrefs.getInstance().markFirstTimeDone();

				animateIcon(1200);
			}
		}
	}


	@Override
	public Presenter getPresenter() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// stop press back
	}
}
