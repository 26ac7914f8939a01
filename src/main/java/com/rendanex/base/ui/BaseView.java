/*
 * Presenters drive screens only through these calls, so the same presenter code serves an activity
 * or a fragment; getViewContext is the one way they reach an Android Context.
 */
package com.rendanex.base.ui;

import android.content.Context;

import com.rendanex.base.ui.dialog.BaseDialog;

/**
 * What every screen offers its presenter; BaseActivity implements it and BaseFragment hands each
 * call to its activity.
 */
public interface BaseView {

    void showDialogFragment(BaseDialog dialog, String key);

    void launchApplication(String packageName);

    Context getViewContext();

    void showLoading();

    void hideLoading();

    void hideKeyboard();

    void openAppSettings();

    void closeScreen();

    void shareApp();

    void restartApp();

    void showMessage(String message);
}
