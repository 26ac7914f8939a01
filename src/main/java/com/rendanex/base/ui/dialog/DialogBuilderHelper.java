/*
 * Chains calls on one AlertDialog.Builder: resource-id setters resolve their text through the
 * stored Context and delegate to the String versions, listeners are wrapped so callers receive the
 * clicked Button, and the touch-outside choice is held until create because the builder itself
 * cannot take it.
 */
package com.rendanex.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A chained builder over AlertDialog whose buttons report the clicked button view. The left
 * button is the negative one and the right button the positive one.
 */
public class DialogBuilderHelper {

    public interface DialogClickListener {
        void onClick(View view);
    }

    public static class DialogBuilder {
        private final Context context;
        private final AlertDialog.Builder builder;
        /**
         * A Boolean so null can mean never set, in which case create leaves the dialog's default
         * untouched.
         */
        private Boolean canceledOnTouchOutside;

        public DialogBuilder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public DialogBuilder setTitle(int titleRes) {
            // The string is resolved at call time with the builder's Context.
            return setTitle(context.getString(titleRes));
        }

        public DialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public DialogBuilder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public DialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes, DialogClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public DialogBuilder setPositiveButton(String text, DialogClickListener listener) {
            builder.setPositiveButton(text, wrap(listener));
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes, DialogClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public DialogBuilder setNegativeButton(String text, DialogClickListener listener) {
            builder.setNegativeButton(text, wrap(listener));
            return this;
        }

        public DialogBuilder setLeftButton(int textRes, DialogClickListener listener) {
            return setNegativeButton(textRes, listener);
        }

        public DialogBuilder setRightButton(int textRes, DialogClickListener listener) {
            return setPositiveButton(textRes, listener);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Each call builds a new dialog from the same builder, so the titles and buttons set so
         * far are reused.
         */
        public AlertDialog create() {
            AlertDialog dialog = builder.create();
            if (canceledOnTouchOutside != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        public AlertDialog show() {
            // A fresh dialog per call; the returned instance is the only handle for dismissing it.
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private DialogInterface.OnClickListener wrap(final DialogClickListener listener) {
            // A null listener passes null to the builder, so the button still shows and closes the
            // dialog with no callback.
            if (listener == null) return null;
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the BUTTON_POSITIVE or BUTTON_NEGATIVE constant the builder
                    // reports, and getButton maps it back to the clicked view; the cast holds
                    // because the builder only creates AlertDialog instances.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
