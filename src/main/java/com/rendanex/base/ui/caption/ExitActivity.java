/*
 * Empties the app's task. start launches this activity with CLEAR_TASK and NEW_TASK, so the task
 * it joins is cleared, and onCreate finishes it at once; on Lollipop and later it also removes the
 * task.
 */
package com.rendanex.base.ui.caption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class ExitActivity extends Activity {

    public static final String TAG = ExitActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intentExit = new Intent(context, ExitActivity.class);
        // No animation and exclusion from recents keep this short-lived screen out of the user's
        // sight.
        intentExit.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentExit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }
}
