/*
 * A plain ProgressDialog subclass whose constructor only passes the context to the superclass and
 * adds no behaviour.
 */
package com.rendanex.base.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading message BaseActivity shows while work runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
