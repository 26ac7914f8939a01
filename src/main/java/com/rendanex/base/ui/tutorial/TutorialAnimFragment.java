/*
 * Tutorial page that loops a hand animation on the right edge or the bottom edge, chosen by a type
 * read from its arguments. The animation starts only when the activity reports the page as shown,
 * not when the view is created.
 */
package com.rendanex.base.ui.tutorial;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.rendanex.edgegesture.R;

public class TutorialAnimFragment extends BaseTutorialFragment {

	@BindView(R.id.img_right)
	ImageView mImgRight;
	@BindView(R.id.img_bot)
	ImageView mImgBottom;

	private int animType;
	private Animation animation;

	public static TutorialAnimFragment newInstance(Bundle args) {
		TutorialAnimFragment fragment = new TutorialAnimFragment();
		if (args != null)
			fragment.setArguments(args);
		return fragment;
	}

	private void startRightHandAnim() {
		Log.d(TAG, "startAnim: ");
		mImgRight.setVisibility(View.VISIBLE);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.hand_right);
		// Repeats endlessly, so the hand keeps moving until the view goes away or another
		// animation replaces it.
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(Animation.INFINITE);
		mImgRight.startAnimation(animation);
	}

	private void startBottomHandAnim() {
		Log.d(TAG, "startAnim: ");
		mImgBottom.setVisibility(View.VISIBLE);
		animation = AnimationUtils.loadAnimation(getContext(), R.anim.hand_bottom);
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(Animation.INFINITE);
		mImgBottom.startAnimation(animation);
	}

	@Override
	void onPageShown() {
		super.onPageShown();

		if (animType == 1)
			startRightHandAnim();
		else
			startBottomHandAnim();
	}

	@Override
	public void onViewReady(View view, Bundle args, Bundle savedInstanceState) {
		// Type 1 selects the right-hand animation; any other value, including the 0 returned when
		// the key is absent, selects the bottom one. The pager adapter always supplies arguments.
		animType = args.getInt("arg_tutorial_anim_type");
	}


	@Override
	public int getLayoutId() {
		return R.layout.fragment_page_tutorial_anim;
	}
}
