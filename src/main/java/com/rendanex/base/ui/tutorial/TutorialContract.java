/*
 * Declares the package-private interfaces for the tutorial screen. The presenter, typed on the
 * view, receives page changes and next clicks. The view moves pages, updates its button, restarts
 * animations and requests permissions.
 */
package com.rendanex.base.ui.tutorial;

import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

/**
 * Pairs the tutorial screen with its presenter.
 */
public class TutorialContract {

    interface TutorialContractView extends BaseView {
        void moveToNextPage();

        void updateNextButton();

        void onTutorialFinished();

        void requestDrawOverPermission();

        void requestAccessibilityPermission();

        void restartCurrentPageAnim();

        int getCurrentPage();
    }

    interface TutorialContractPresenter extends Presenter<TutorialContractView> {
        void onPageSelected(int page);

        void onNextClicked();
    }
}
