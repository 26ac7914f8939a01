/*
 * Runs the dashboard activity's permission flows for storage, phone calls, contacts with call log,
 * and the system write-settings grant. Each request method first checks whether the permissions
 * are already held. If they are, it calls the matching ready or show method on the activity. If
 * not, it either hands the activity a rationale callback or asks the system directly. Runtime
 * requests use codes 1 to 3 and come back through handlePermissionResult, while the write-settings
 * screen uses code 4 and comes back through handleSettingsRequest, so the activity must forward
 * both results here with the codes unchanged.
 */
package com.rendanex.base.ui.dashboard;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds no state of its own. The only shared data is the constant permission arrays, and each
 * array is both what is requested and what is checked for its flow.
 */
final class DashboardPermissions {
    private static final String[] CALL_PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE};
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Asking for contacts also asks for CALL_PHONE, so this flow counts as granted only when all
     * three are held. A grant here therefore also satisfies the call flow.
     */
    private static final String[] CONTACT_PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG};
    /**
     * WRITE_SETTINGS is granted from the system settings screen rather than the runtime dialog,
     * which is why its flow starts an intent instead of calling requestPermissions.
     */
    private static final String[] WRITE_SETTINGS_PERMISSIONS = new String[]{Manifest.permission.WRITE_SETTINGS};

    static void requestStoragePermission(DashboardActivity activity) {
        // Already held, so no dialog is shown and the activity goes straight to its storage-ready
        // path.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoreReady();
        } else {
            // True when the user has denied once without choosing never ask again. The rationale
            // callback's proceed then repeats the request with the same code 3.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.showRationaleForStore(new StoragePermissionCallback(activity));
            } else {
                // Code 3 must match the storage case in handlePermissionResult, which receives the
                // system's answer.
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 3);
            }
        }
    }

    /**
     * Runs after the write-settings screen returns with code 4. No grant array comes back, so it
     * re-checks the live state and picks granted, denied or never-ask. Other codes are ignored.
     */
    static void handleSettingsRequest(DashboardActivity activity, int requestCode) {
        switch (requestCode) {
            case 4: {
                if (PermissionUtils.hasSelfPermissions(activity, WRITE_SETTINGS_PERMISSIONS)
                        || Settings.System.canWrite(activity)) {
                    activity.showWriteSettingFragment();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_SETTINGS_PERMISSIONS)) {
                        activity.showDeniedForWriteSetting();
                    } else {
                        activity.showNeverAskForWriteSetting();
                    }
                }
                break;
            }
        }
    }

    static void handlePermissionResult(DashboardActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // verifyPermissions needs every entry in grantResults to be granted, so a single
                // denial takes the else branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoreReady();
                } else {
                    // Check if we should show an explanation
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                        activity.showNeverAskForStore();
                    }
                }
                break;
            }
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMakeCallReady();
                } else {
                    // Check if we should show an explanation
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PERMISSIONS)) {
                        activity.showNeverAskForMakeCall();
                    }
                }
                break;
            }
            case 1: {
                // Case 1 is the contacts flow, so success here needs all three contact
                // permissions, not only the call log.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCallLogReady();
                } else {
                    // Check if we should show an explanation
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACT_PERMISSIONS)) {
                        activity.showNeverAskForCallLog();
                    }
                }
                break;
            }
        }
    }

    static void requestCallPermission(DashboardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CALL_PERMISSIONS)) {
            activity.onMakeCallReady();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PERMISSIONS)) {
                activity.showRationaleForMakeCall(new CallPermissionCallback(activity));
            } else {
                // Code 2 pairs this request with case 2 in handlePermissionResult.
                ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, 2);
            }
        }
    }

    static void requestContactsPermission(DashboardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CONTACT_PERMISSIONS)) {
            activity.onCallLogReady();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACT_PERMISSIONS)) {
                activity.showRationaleForCallLog(new ContactsPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, CONTACT_PERMISSIONS, 1);
            }
        }
    }

    static void requestWriteSettingsPermission(DashboardActivity activity) {
        // Either check counts, because canWrite reports the special settings grant even when the
        // plain permission check fails.
        if (PermissionUtils.hasSelfPermissions(activity, WRITE_SETTINGS_PERMISSIONS)
                || Settings.System.canWrite(activity)) {
            activity.showWriteSettingFragment();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_SETTINGS_PERMISSIONS)) {
                activity.showRationaleForWriteSetting(new WriteSettingsCallback(activity));
            } else {
                // The package URI opens the settings page for this app only. handleSettingsRequest
                // expects the result back with code 4.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 4);
            }
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep a destroyed activity alive.
     * proceed() does nothing once the activity is gone; cancel() is empty, so declining shows nothing.
     */
    private static final class CallPermissionCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private CallPermissionCallback(DashboardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            // The reference is read once into a local, so the activity cannot be cleared between
            // the null check and the request.
            DashboardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CALL_PERMISSIONS, 2);
            }
        }

        @Override
        public void cancel() {

        }
    }

    /**
     * Same shape as the call callback, but proceed repeats the storage request with code 3.
     */
    private static final class StoragePermissionCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private StoragePermissionCallback(DashboardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DashboardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 3);
            }
        }

        @Override
        public void cancel() {

        }
    }

    /**
     * Same shape as the call callback: proceed repeats the request with code 1, and cancel shows
     * nothing.
     */
    private static final class ContactsPermissionCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private ContactsPermissionCallback(DashboardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DashboardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CONTACT_PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {

        }
    }

    /**
     * Unlike the other callbacks, cancel() here shows the denied message.
     */
    private static final class WriteSettingsCallback implements PermissionRequest {
        private final WeakReference<DashboardActivity> activityRef;

        private WriteSettingsCallback(DashboardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            DashboardActivity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                // Uses the same intent and code 4 as the direct path in
                // requestWriteSettingsPermission, so both paths end in handleSettingsRequest.
                activity.startActivityForResult(intent, 4);
            }
        }

        @Override
        public void cancel() {
            DashboardActivity activity = activityRef.get();
            if (activity != null) {
                activity.showDeniedForWriteSetting();
            }
        }
    }
}
