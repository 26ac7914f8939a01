/*
 * Subclasses supply a layout and a setup hook called after ButterKnife binding; the window is
 * stretched to the screen width with wrapped height.
 */
package com.rendanex.base.ui.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendanex.base.util.ScreenUtils;

import butterknife.ButterKnife;

/**
 * A dialog fragment with a bound layout that hands its result to its target fragment's
 * onActivityResult, the payload Bundle under the extra "arg_bundle".
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void onViewCreated(View view, Bundle arguments, Bundle savedInstanceState);

    /**
     * 0 keeps the default dialog theme.
     */
    public int getThemeRes() {
        return 0;
    }

    public void applyDialogSize(int width, int height) {
        getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, hence onCreate; a non-zero
        // theme also drops the title.
        if (getThemeRes() != 0) setStyle(STYLE_NO_TITLE, getThemeRes());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so the subclass hook sees its bound views; the hook also receives
        // getArguments, which is null when none were set.
        ButterKnife.bind(this, view);
        onViewCreated(view, getArguments(), savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, once the dialog window exists, so the size is reapplied whenever
        // the dialog returns to view.
        applyDialogSize(ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void deliverResult(int resultCode, Bundle data) {
        Intent intent = new Intent();
        intent.putExtra("arg_bundle", data);
        // The caller must have set a target fragment; the call is synchronous and does not dismiss
        // the dialog.
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
