/*
 * Routes the settings fragment's runtime permission requests for camera, fine location and
 * contacts, and sends their results back to it. Each request method calls the fragment's action
 * directly when the permission is already held. Otherwise it asks the system with a fixed request
 * code; for camera and contacts it first offers a rationale when the platform says one should be
 * shown. The fragment has to forward its permission results to onRequestPermissionsResult, which
 * matches the code and calls the same action on a grant or a denial handler otherwise. The
 * rationale callbacks issue the real request when the user proceeds.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    /**
     * Request codes 10 (camera), 9 (location) and 8 (contacts) must match the codes used by the
     * request methods and the callbacks; any other code falls through the switch with no effect.
     */
    static void onRequestPermissionsResult(SettingCenterFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // verifyPermissions checks every entry of grantResults, so the action runs only
                // when all requested permissions were granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toggleFlashLight();
                } else {
                    // After a camera denial, a rationale that can still be shown means the user
                    // only declined this time. Otherwise the system will no longer prompt, so the
                    // never-ask message is shown.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.showDeniedForCamera();
                    } else {
                        target.showNeverAskForCamera();
                    }
                }
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startGetCurrentLocation();
                } else {
                    // For location, a denial only gets feedback in the never-ask case; a plain
                    // denial shows nothing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.showNeverAskForLocation();
                    }
                }
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.gotoChooseContact();
                } else {
                    // Contacts follows the same pattern as location: only the never-ask case
                    // produces a message.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
                        target.showNeverAskForContact();
                    }
                }
                break;
        }
    }

    /**
     * Example: with the camera already granted, a tap toggles the flash at once. Without it, the
     * flow goes to a rationale or a system prompt, and toggleFlashLight runs later from the result
     * handler with code 10.
     */
    static void requestCameraPermission(SettingCenterFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.toggleFlashLight();
        } else {
            // The rationale is shown first; its callback sends the real request with code 10 only
            // if the user proceeds.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new CameraPermissionCallback(target));
            } else {
                target.requestPermissions(CAMERA_PERMISSIONS, 10);
            }
        }
    }

    /**
     * Location has no rationale step and goes straight to the system prompt.
     */
    static void requestLocationPermission(SettingCenterFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.startGetCurrentLocation();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, 9);
        }
    }

    static void requestContactsPermission(SettingCenterFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CONTACTS_PERMISSIONS)) {
            target.gotoChooseContact();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
                target.showRationaleForContact(new ContactsPermissionCallback(target));
            } else {
                target.requestPermissions(CONTACTS_PERMISSIONS, 8);
            }
        }
    }

    private static final class CameraPermissionCallback implements PermissionRequest {
        /**
         * A weak reference lets the fragment be collected while the rationale is pending; proceed
         * and cancel then do nothing.
         */
        private final WeakReference<SettingCenterFragment> fragmentRef;

        private CameraPermissionCallback(SettingCenterFragment target) {
            this.fragmentRef = new WeakReference<SettingCenterFragment>(target);
        }

        // Requests the camera permission again
        @Override
        public void proceed() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                target.requestPermissions(CAMERA_PERMISSIONS, 10);
            }
        }

        // Rationale dismissed: treat as denied
        @Override
        public void cancel() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                target.showDeniedForCamera();
            }
        }
    }

    private static final class ContactsPermissionCallback implements PermissionRequest {
        /**
         * Held weakly for the same reason as in the camera callback, so a collected fragment makes
         * proceed a no-op.
         */
        private final WeakReference<SettingCenterFragment> fragmentRef;

        private ContactsPermissionCallback(SettingCenterFragment target) {
            this.fragmentRef = new WeakReference<SettingCenterFragment>(target);
        }

        // Requests the contacts permission again
        @Override
        public void proceed() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                target.requestPermissions(CONTACTS_PERMISSIONS, 8);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
