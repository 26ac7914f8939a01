/*
 * Decides how the tutorial advances: page 0 needs the draw-over permission and page 1 the
 * accessibility service before moving on, page 2 moves on freely, and page 3 or later ends the
 * tutorial. The current page is asked from the view each time, so the presenter keeps no page
 * state of its own.
 */
package com.rendanex.base.ui.tutorial;

import android.content.Intent;

import com.rendanex.base.util.PermissionUtils;

public class TutorialPresenter implements TutorialContract.TutorialContractPresenter {

	private TutorialContract.TutorialContractView view;

	@Override
	public void destroy() {

	}

	@Override
	public void onPageSelected(int page) {
		view.updateNextButton();
        view.restartCurrentPageAnim(); // start fragment animation after page shown
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// draw-over permission request
			case 1012:
				// After the overlay settings return, only the label is refreshed; the user still
				// taps Next to move on.
				view.updateNextButton();
				break;
		}
	}

	@Override
	public void attachView(TutorialContract.TutorialContractView view) {
		this.view = view;
	}

	@Override
	public void onNextClicked() {
		int currentPage = view.getCurrentPage();
		if (currentPage < 1) {
			if (PermissionUtils.canDrawOverlays(view.getViewContext()))
				view.moveToNextPage();
			else {
				view.requestDrawOverPermission();
			}
		}
		else if (currentPage < 2) {
			if (PermissionUtils.isAccessibilityServiceEnabled(view.getViewContext()))
				view.moveToNextPage();
			else {
				view.requestAccessibilityPermission();
			}
		} else if (currentPage < 3) {
			view.moveToNextPage();
		} else {
			view.onTutorialFinished();
		}
	}
}
