package com.rendanex.base.ui.dashboard.setting;

import android.Manifest;

import java.lang.ref.WeakReference;

/**
 * Runs the camera, location and contacts permission flows for SettingCenterFragment. Each flow's
 * request code must match its case in onRequestPermissionsResult: 10 for camera, 9 for location, 8
 * for contacts.
 */
final class PermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    static void onRequestPermissionsResult(SettingCenterFragment target, int requestCode, int[] grantResults) {
        // An unknown request code is ignored.
        switch (requestCode) {
            case 10:
                if (c.a.b_2.a(grantResults)) {
                    target.toggleFlashLight();
                } else {
                    // A camera denial always ends in a callback: either denied or never-ask.
                    if (c.a.b_2.a(target, CAMERA_PERMISSIONS)) {
                        target.onCameraPermissionDenied();
                    } else {
                        target.onCameraPermissionNeverAsk();
                    }
                }
                break;
            case 9:
                if (c.a.b_2.a(grantResults)) {
                    target.startGetCurrentLocation();
                } else {
                    // A location denial reaches the fragment only through the never-ask path. The
                    // other branch has no callback.
                    if (!c.a.b_2.a(target, LOCATION_PERMISSIONS)) {
                        target.onLocationPermissionNeverAsk();
                    }
                }
                break;
            case 8:
                if (c.a.b_2.a(grantResults)) {
                    target.gotoChooseContact();
                } else {
                    if (!c.a.b_2.a(target, CONTACTS_PERMISSIONS)) {
                        target.showNeverAskForContact();
                    }
                }
                break;
        }
    }

    static void requestCameraPermission(SettingCenterFragment target) {
        if (c.a.b_2.a(target.getActivity(), CAMERA_PERMISSIONS)) {
            target.toggleFlashLight();
        } else {
            if (c.a.b_2.a(target, CAMERA_PERMISSIONS)) {
                target.showRationaleForCamera(new CameraPermissionCallback(target));
            } else {
                // This code, 10, must match the camera case in onRequestPermissionsResult.
                c.a.b_2.a(target, CAMERA_PERMISSIONS, 10);
            }
        }
    }

    /**
     * Location has no rationale step and requests directly.
     */
    static void requestLocationPermission(SettingCenterFragment target) {
        if (c.a.b_2.a(target.getActivity(), LOCATION_PERMISSIONS)) {
            target.startGetCurrentLocation();
        } else {
            c.a.b_2.a(target, LOCATION_PERMISSIONS, 9);
        }
    }

    static void requestContactsPermission(SettingCenterFragment target) {
        if (c.a.b_2.a(target.getActivity(), CONTACTS_PERMISSIONS)) {
            target.gotoChooseContact();
        } else {
            if (c.a.b_2.a(target, CONTACTS_PERMISSIONS)) {
                target.showRationaleForContact(new ContactsPermissionCallback(target));
            } else {
                c.a.b_2.a(target, CONTACTS_PERMISSIONS, 8);
            }
        }
    }

    /**
     * Held by the rationale prompt. The weak reference keeps a pending prompt from keeping the
     * fragment alive, and each action does nothing once the fragment has been collected.
     */
    private static final class CameraPermissionCallback implements c.a.a_2 {
        private final WeakReference<SettingCenterFragment> fragmentRef;

        private CameraPermissionCallback(SettingCenterFragment target) {
            this.fragmentRef = new WeakReference<SettingCenterFragment>(target);
        }

        // Requests the camera permission again
        @Override
        public void a() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                c.a.b_2.a(target, CAMERA_PERMISSIONS, 10);
            }
        }

        // Rationale dismissed: treat as denied
        @Override
        public void b() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }
        }
    }

    private static final class ContactsPermissionCallback implements c.a.a_2 {
        private final WeakReference<SettingCenterFragment> fragmentRef;

        private ContactsPermissionCallback(SettingCenterFragment target) {
            this.fragmentRef = new WeakReference<SettingCenterFragment>(target);
        }

        // Requests the contacts permission again
        @Override
        public void a() {
            SettingCenterFragment target = this.fragmentRef.get();
            if (target != null) {
                c.a.b_2.a(target, CONTACTS_PERMISSIONS, 8);
            }
        }

        /**
         * Dismissing the contacts rationale has no follow-up, unlike the camera flow.
         */
        @Override
        public void b() {
        }
    }
}
