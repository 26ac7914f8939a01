package com.rendanex.base.ui.tutorial;

import com.rendanex.base.ui.base.BaseFragment;

/**
 * Base for tutorial pages. onPageShown does nothing by default, and animated pages override it.
 */
public abstract class BaseTutorialFragment extends BaseFragment {

	// Called when this page becomes the current page of the pager.
	void onPageShown() {

	}
}
