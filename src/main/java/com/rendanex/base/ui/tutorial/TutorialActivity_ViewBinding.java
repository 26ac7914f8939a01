/*
 * Butter Knife binding that assigns the pager, Next button, indicator and Skip button fields from
 * the inflated layout and routes the two buttons' clicks to onNextClick and onSkipClick. The
 * button views are kept so unbind can remove their click listeners as well as clear the fields.
 */
package com.rendanex.base.ui.tutorial;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.base.ui.view.NoSwipePager;
import com.rendanex.edgegesture.R;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
	private TutorialActivity target;

	private View nextButtonView;
	private View skipButtonView;

	public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoSwipePager.class);
		View next_view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
		target.mBtnNext = Utils.castView(next_view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
		nextButtonView = next_view;
		// The debouncing listener drops further clicks until the current one has been handled, so
		// a quick double tap calls onNextClick once.
		next_view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onNextClick();
			}
		});
		target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
		View skip_view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mSkip' and method 'onSkipClick'");
		target.mSkip = Utils.castView(skip_view, R.id.btn_skip, "field 'mSkip'", AppCompatButton.class);
		skipButtonView = skip_view;
		skip_view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onSkipClick();
			}
		});
	}

	@Override
	public void unbind() {
		TutorialActivity target = this.target;
		// A second unbind throws, since the first already released the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mBtnNext = null;
		target.mIndicator = null;
		target.mSkip = null;

		// Removing the listeners drops their hold on the activity, which the anonymous listeners
		// captured as target.
		nextButtonView.setOnClickListener(null);
		nextButtonView = null;
		skipButtonView.setOnClickListener(null);
		skipButtonView = null;
	}
}
