/*
 * Static checks of runtime permissions and system settings. The permission checks compare
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. The settings checks read Settings
 * values and return a plain boolean, treating a missing setting as off. The write-settings and
 * overlay checks return true below API 23, where those permissions were granted at install.
 */
package com.rendanex.base.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.rendanex.base.service.AccessService;

public class PermissionUtils {
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSettings(Context context) {
        boolean pass = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pass = Settings.System.canWrite(context);
        }

        return pass;
    }

    public static boolean hasContactsAndCallPermission(Context context) {
        // Both read contacts and call phone must be granted; the call log queries use this check.
        return hasReadContactsPermission(context) && hasCallPhonePermission(context);
    }

    public static boolean hasCallPhonePermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadContactsPermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        boolean pass = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pass = Settings.canDrawOverlays(context);
        }

        return pass;
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // For package a.b this gives a.b/com.rendanex.base.service.AccessService, the form matched
        // against the enabled services list.
        String service = context.getPackageName() + "/" + AccessService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        boolean accessibilityFound = false;

        // A missing ACCESSIBILITY_ENABLED setting leaves 0 here, giving false. The list holds
        // component names separated by colons and is compared ignoring case.
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return accessibilityFound;
    }

    /**
     * Check whether location services are on or off.
     *
     * @param context the context
     * @return true if location is on, o.w. false
     */
    public static boolean isLocationEnabled(Context context) {
        boolean locationStatusOk = true;

        // KitKat and later expose LOCATION_MODE. Earlier versions give a comma-separated list of
        // allowed providers, which is empty when location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                    locationStatusOk = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationStatusOk = false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                locationStatusOk = false;
            }
        }

        return locationStatusOk;
    }
}
