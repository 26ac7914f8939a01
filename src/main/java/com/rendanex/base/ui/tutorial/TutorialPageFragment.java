/*
 * Tutorial page that loads a single drawable, given by resource id in its arguments, into its
 * image view through Glide with the fade-in turned off.
 */
package com.rendanex.base.ui.tutorial;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rendanex.edgegesture.R;

public class TutorialPageFragment extends BaseTutorialFragment {

	@BindView(R.id.img)
	AppCompatImageView mImg;

	public static TutorialPageFragment newInstance(Bundle args) {
		TutorialPageFragment fragment = new TutorialPageFragment();
		if (args != null)
			fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewReady(View view, Bundle args, Bundle savedInstanceState) {
		// Without arguments nothing is loaded and the image stays empty.
		if (args == null)
			return;

		int bgRes = args.getInt("arg_tutorial_bg_res");
		Glide.with(getContext())
				.load(bgRes)
				.dontAnimate()
				.into(mImg);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_page_tutorial;
	}
}
