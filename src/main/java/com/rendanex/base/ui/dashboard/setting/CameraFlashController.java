/*
 * Turns the device's camera flash on and off as a torch and remembers the last state it set. The
 * constructor records whether the device reports both a camera and a camera flash, which callers
 * read through isFlashAvailable. On API 23 and up, setTorch drives the flash through
 * CameraManager's torch mode. Below that, or when no camera service is returned, it opens the
 * legacy Camera, switches its flash mode and starts or stops the preview. release frees that
 * legacy Camera.
 */
package com.rendanex.base.ui.dashboard.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.rendanex.edgegesture.R;

public class CameraFlashController {
    private static final String TAG = CameraFlashController.class.getSimpleName();
    private Context context;
    private CameraManager cameraManager;
    /**
     * Legacy camera handle, opened on the first legacy switch-on and reused with reconnect on
     * later ones.
     */
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Set only after a switch succeeds, or reset to false when the legacy path fails; a
     * CameraAccessException leaves it unchanged.
     */
    private boolean torchOn;
    private boolean flashAvailable;

    public CameraFlashController(Context context) {
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
        flashAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isFlashAvailable() {
        return flashAvailable;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public boolean setTorch(boolean on) {
        // Below API 23 this whole block is skipped, so the legacy path at the end also serves
        // every older version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // The first camera in the list that has a flash unit is the one used for the
                    // torch.
                    String cameraId = null;
                    // The loop visits every id but keeps only the first match, because cameraId is
                    // no longer null after it.
                    for (String id : cameraManager.getCameraIdList()) {
                        if (cameraId == null && Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
                                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                            cameraId = id;
                        }
                    }
                    cameraManager.setTorchMode(cameraId, on);
                    torchOn = on;
                    return true;
                }
            } catch (CameraAccessException e) {
                Log.e(TAG, e.toString());
                return false;
            }
        }
        // Falls back to the legacy camera API when no camera service is available
        return applyLegacyTorch(on);
    }

    private boolean applyLegacyTorch(boolean on) {
        boolean success = true;
        if (on) {
            try {
                // The first switch-on opens the default camera; later ones reconnect the handle
                // kept in the field.
                if (camera == null) {
                    camera = Camera.open();
                } else {
                    camera.reconnect();
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // The preview runs while the torch is on and is stopped again when the torch is
                // switched off.
                camera.startPreview();
                torchOn = true;
            } catch (Exception ex) {
                success = false;
                torchOn = false;
                Toast.makeText(context, R.string.control_msg_flash_busy, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (camera != null) {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                torchOn = false;
            } else {
                success = false;
                torchOn = false;
            }
        }
        return success;
    }

    public void release() {
        // Runs only when a legacy camera exists and the API level is 23 or lower.
        if (camera != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            camera.stopPreview();
            camera.release();
        }
    }
}
