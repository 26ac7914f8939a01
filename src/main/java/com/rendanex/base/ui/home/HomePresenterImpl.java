/*
 * Home-screen presenter that turns user requests into calls on the attached HomeView and reacts to
 * the overlay-permission result. attachView must run first, because handleActivityResult,
 * onFirstLaunch and the request methods dereference view without a check.
 */
package com.rendanex.base.ui.home;

import android.content.Intent;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.util.PermissionUtils;

public class HomePresenterImpl implements HomeContract.HomePresenter {

    private HomeContract.HomeView view;

    @Override
    public void attachView(HomeContract.HomeView view) {
        this.view = view;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1012:
                // Only request code 1012 is handled. The panel broadcast depends on the overlay
                // permission being granted now, whatever resultCode says.
                if(PermissionUtils.canDrawOverlays(view.getViewContext())) {
                    view.sendAttachPanelBroadcast();
                }
                break;
        }
    }

    @Override
    public void onDrawerRequested() {
        view.openDrawMenu();
    }

    @Override
    public void onDrawOverRequested() {
        view.openDrawOverSettings();
    }

    @Override
    public void onAccessibilityRequested() {
        view.openAccessibilitySettings();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onFirstLaunch() {
        // The flag is set right after the guide opens, so later launches skip the guide.
        if(!AppPrefs.getInstance().hasQuickGuide()) {
            view.openQuickGuide();
            AppPrefs.getInstance().setHasQuickGuide(true);
            AppPrefs.getInstance().markTutorialShown();
        }
    }

}
