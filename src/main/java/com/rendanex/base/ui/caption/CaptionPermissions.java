/*
 * Runs the storage write permission check for CaptionActivity with request code 0, using the
 * PermissionsDispatcher helpers and its PermissionRequest interface. requestStoragePermission
 * chooses between proceeding, showing a rationale and asking the system. handleRequestResult sorts
 * the system's answer into granted, denied, or denied with no further rationale. Each outcome is
 * reported back as a call on the activity.
 */
package com.rendanex.base.ui.caption;

import android.Manifest.permission;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CaptionPermissions {

    private static final String[] storagePermissions = {permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(CaptionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.onStorePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showRationaleForStore(new StorageRationaleCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
        }
    }

    static void handleRequestResult(CaptionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStorePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.showNeverAskForStore();
                } else {
                    target.showDeniedForStore();
                }
            // Case 0 falls through into default, which only breaks. Other request codes are
            // ignored.
            default:
                break;
        }
    }

	private static final class StorageRationaleCallback implements PermissionRequest {
        /**
         * Held weakly so that a pending dialog callback does not keep a destroyed activity alive.
         * proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<CaptionActivity> activityRef;

        private StorageRationaleCallback(CaptionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CaptionActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 0);
            }
        }

        @Override
        public void cancel() {
            CaptionActivity activity = activityRef.get();
            if (activity != null) {
                activity.showDeniedForStore();
            }
        }
    }
}
