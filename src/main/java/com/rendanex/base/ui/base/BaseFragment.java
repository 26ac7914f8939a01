/*
 * Fragment base that forwards every BaseView action to its activity, which it captures in onCreate
 * and requires to implement BaseView. Its view is inflated from getLayoutId and bound with
 * ButterKnife in onViewCreated. The view and the arguments then go to onViewReady, where
 * subclasses start work. Before API 23 getContext returns the activity captured in onCreate, which
 * is cleared in onDestroy.
 */
package com.rendanex.base.ui.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.dialog.BaseDialog;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Static, so every subclass shares one value, reassigned by each constructor to that class's
     * simple name.
     */
    public static String TAG ;
    private BaseView host;
    private Context context;

    public BaseFragment() {
        TAG = this.getClass().getSimpleName();
        Log.d(TAG, "new instance by default constructor");
    }

    @Override
    public void showDialogFragment(BaseDialog dialog, String key) {
        // Most forwards are dropped while no host is set, which is the case before onCreate.
        if (host != null)
            host.showDialogFragment(dialog, key);
    }

    @Override
    public void launchApplication(String packageName) {
        if (host != null)
            host.launchApplication(packageName);
    }

    public abstract void onViewReady(View rootView, Bundle arguments, Bundle savedInstanceState);


    public abstract int getLayoutId();

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void hideLoading() {
        // Both loading forwards need onCreate to have set host first.
        host.hideLoading();
    }

    @Override
    public void showLoading() {
        host.showLoading();
    }

    @Override
    public void hideKeyboard() {
        if (host != null) host.hideKeyboard();
    }

    @Override
    public void openAppSettings() {
        if (host != null) host.openAppSettings();
    }

    @Override
    public Context getContext() {
        // Fragment.getContext exists only from API 23, so older devices get the stored activity
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context;
        return super.getContext();
    }

    @Override
    public void closeScreen() {
        if (host != null) host.closeScreen();
    }

    @Override
    public void showMessage(String message) {
        if (host != null) host.showMessage(message);
    }

    @Override
    public void shareApp() {
        if (host != null) host.shareApp();
    }

    @Override
    public void restartApp() {
        if (host != null) host.restartApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failing here means every later forward can rely on the host type.
        if (!(getActivity() instanceof BaseView)) {
            throw new RuntimeException("Please implement " + BaseView.class.getSimpleName());
        }

        context=getActivity();
        host = (BaseView) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before onViewReady so subclass @BindView fields are set when it runs.
        ButterKnife.bind(this, view);
        onViewReady(view,getArguments(), savedInstanceState);
    }
}
