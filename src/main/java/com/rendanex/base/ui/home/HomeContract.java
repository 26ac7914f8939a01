/*
 * Declares the two package-private interfaces for the home screen. The presenter is typed on
 * HomeView. It takes user requests and the first launch. The view carries them out as commands
 * that open screens or settings, toggle the drawer and send the attach-panel broadcast.
 */
package com.rendanex.base.ui.home;

import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;

/**
 * Pairs the home screen with its presenter.
 */
public class HomeContract {

    interface HomeView extends BaseView {
        void openQuickGuide();

        void openDrawMenu();

        void closeDrawMenu();

        void openUpgrade();

        void openPrivacyPolicy();

        void openAccessibilitySettings();

        void openDrawOverSettings();

        void sendAttachPanelBroadcast();
    }

    interface HomePresenter extends Presenter<HomeView> {
        void onDrawerRequested();

        void onDrawOverRequested();

        void onAccessibilityRequested();

        void onFirstLaunch();
    }
}
