/*
 * Turns permission checks and results for the search screen into calls back on SearchActivity.
 * requestContact picks one of three paths: already granted, explain first, or ask the system.
 * handleResult maps each known request code to a ready callback on grant, or to a settings dialog
 * when the user can no longer be asked. The explain path hands the activity a callback that
 * re-asks only while the activity is still reachable.
 */
package com.rendanex.base.ui.search;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Permission handling for the search screen.
 * Request codes: 5 = call log, 6 = contacts, 7 = make call.
 */
final class SearchPermissions {

    /**
     * Single-permission arrays used both to check and to request each group.
     */
    private static final String[] CALL_LOG_PERMISSIONS = {android.Manifest.permission.READ_CALL_LOG};
    private static final String[] CONTACT_PERMISSIONS = {android.Manifest.permission.READ_CONTACTS};
    private static final String[] CALL_PERMISSIONS = {android.Manifest.permission.CALL_PHONE};

    /**
     * Request contact.
     *
     * @param activity the activity
     */
    static void requestContact(SearchActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CONTACT_PERMISSIONS)) {
            activity.onContactReady();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACT_PERMISSIONS)) {
            activity.showContactRationale(new RetryPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, CONTACT_PERMISSIONS, 6);
        }
    }

    /**
     * Handle result.
     *
     * @param activity     the activity
     * @param requestCode  the request code
     * @param grantResults the grant results
     */
    static void handleResult(SearchActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCallLogReady();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_LOG_PERMISSIONS)) {
                    activity.showNeverAskForCallLog();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onContactReady();


                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACT_PERMISSIONS)) {
                    activity.showNeverAskForContact();
                }
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMakeCallReady();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PERMISSIONS)) {
                    activity.showNeverAskForMakeCall();
                }
                break;
            default:
                break;
        }
    }


    private static final class RetryPermissionCallback implements PermissionRequest {
        /**
         * Weak so that a dialog still holding this callback does not keep a finished activity in
         * memory; proceed does nothing once the activity is gone.
         */
        private final WeakReference<SearchActivity> activityRef;

        private RetryPermissionCallback(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            SearchActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CONTACT_PERMISSIONS, 6);
            }
        }

        @Override
        public void cancel() {
            // Do nothing
        }
    }
}
