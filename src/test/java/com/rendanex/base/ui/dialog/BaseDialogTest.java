/*
 * Shows OptionTypeDialog from a TestActivity with a plain fragment as its target, clicks the app
 * choice, and checks that the choice comes back to the target as a result and that the dialog
 * closes. Target only records what onActivityResult receives, so the assertions can read it
 * afterwards.
 */
package com.rendanex.base.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import com.rendanex.base.test.TestActivity;
import com.rendanex.base.ui.dashboard.dialog.OptionTypeDialog;
import com.rendanex.edgegesture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog's pick reaches its target fragment's onActivityResult under "arg_bundle". */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    public static class Target extends Fragment {
        /**
         * These stay at their defaults until a result arrives.
         */
        int requestCode, resultCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void thePickIsDeliveredToTheTargetFragment() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        Target target = new Target();
        // commitNow attaches the target at once, before the dialog points at it.
        activity.getFragmentManager().beginTransaction().add(target, "target").commitNow();

        OptionTypeDialog dialog = OptionTypeDialog.newInstance(null);
        // The target must receive this request code back unchanged.
        dialog.setTargetFragment(target, 1007);
        activity.showDialogFragment(dialog, "option");
        // Runs the show transaction so the dialog's view exists before it is clicked.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_type_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1007, target.requestCode);
        assertEquals(Activity.RESULT_OK, target.resultCode);
        // The app choice arrives as arg_option_type 1 inside the bundle.
        assertEquals(1, target.data.getBundleExtra("arg_bundle").getInt("arg_option_type"));
        assertFalse(dialog.isAdded());
    }
}
