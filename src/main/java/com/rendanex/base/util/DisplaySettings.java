/*
 * Static readers with no state of their own. Each call queries the system service or
 * Settings.System at that moment, so nothing is cached and callers must read again to see changes.
 */
package com.rendanex.base.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Reads the radio and display settings the control panel shows: wifi, bluetooth, auto-rotation
 * and the screen brightness (0..255, or as a percent) with its mode.
 */
public class DisplaySettings {

    public static boolean isWifiEnabled(Context context) {
        // Goes through the application context for the wifi service; a missing service reads as
        // disabled.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static boolean isBluetoothEnabled(Context context) {
        // A device without a default Bluetooth adapter reports false.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter != null && btAdapter.isEnabled();
    }

    public static boolean isAutoRotationEnabled(Context context) {
        // A missing setting defaults to 0, which reads as rotation off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * The system brightness, 0..255; an unset value reads as the middle, 128.
     */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * The brightness as 0..100, truncated: 128 gives 50.
     */
    public static int getBrightnessPercent(Context context) {
        return getBrightness(context) * 100 / 255;
    }

    public static boolean isAutoBrightnessEnabled(Context context) {
        // A missing mode defaults to manual, so only an explicit automatic mode returns true.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }
}
