/*
 * Robolectric tests of PermissionUtils that write device state into the test application and then
 * ask the helper. The accessibility test edits the secure settings step by step and expects the
 * service to count only while ACCESSIBILITY_ENABLED is 1 and its component name is in the
 * colon-separated list, whatever its case. The permission test grants one permission at a time and
 * expects both to be needed.
 */
package com.rendanex.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theServiceCountsOnlyWhenListedAndAccessibilityIsOn() {
        String service = app.getPackageName() + "/com.rendanex.base.service.AccessService";
        // The entry is upper-cased and accessibility is still off, so this first check has to fail
        // because of the flag, not the case.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/other.Service:" + service.toUpperCase());
        assertFalse(PermissionUtils.isAccessibilityServiceEnabled(app));

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(PermissionUtils.isAccessibilityServiceEnabled(app));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/other.Service");
        assertFalse(PermissionUtils.isAccessibilityServiceEnabled(app));
    }

    @Test
    public void contactsAndCallNeedBothPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertFalse(PermissionUtils.hasContactsAndCallPermission(app));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(PermissionUtils.hasContactsAndCallPermission(app));
    }
}
