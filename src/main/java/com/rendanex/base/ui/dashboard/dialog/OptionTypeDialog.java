/*
 * Offers three choices (contact, app and delete) and reports the pick as an integer under
 * arg_option_type with RESULT_OK: 0 for contact, 1 for app, -1 for delete. Each click handler
 * sends the result first and then dismisses the dialog.
 */
package com.rendanex.base.ui.dashboard.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.edgegesture.R;

public class OptionTypeDialog extends BaseDialog {

    public static OptionTypeDialog newInstance(Bundle bundle) {
        OptionTypeDialog dialog = new OptionTypeDialog();
        // A null bundle leaves the arguments unset rather than storing an empty Bundle.
        if (bundle != null)
            dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View mainView, Bundle savedInstanceState, Bundle args) {

    }

    @OnClick(R.id.tv_type_contact)
    void onTypeContactClick() {
        sendResult(0);
        dismiss();
    }

    @OnClick(R.id.tv_type_app)
    void onTypeAppClick() {
        sendResult(1);
        dismiss();
    }

    @OnClick(R.id.tv_type_delete)
    void onTypeDeleteClick() {
        sendResult(-1);
        dismiss();
    }


    private void sendResult(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_option_type", type);
        deliverResult(Activity.RESULT_OK, bundle);
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_option_type;
    }

}
