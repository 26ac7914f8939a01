/*
 * Exercises BaseActivity's shared paths through TestActivity. Billing results at start set the
 * paid flag in AppPrefs. Launching an app by package name either counts it in its AppElement row,
 * or deletes the row and shows a toast when no launcher activity resolves. The loading dialog
 * closes only after every show has been matched by a hide. BillingClient's test purchases are
 * static and read at start, so they are cleared after each test.
 */
package com.rendanex.base.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.test.TestActivity;
import com.rendanex.edgegesture.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BaseActivity's shared paths, run on the demo TestActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static TestActivity start() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void resetBilling() {
        // Calling with no purchases empties the static list, so a purchase set by one test is not
        // found at the next start.
        BillingClient.setTestPurchases();
    }

    @Test
    public void premiumPurchaseEndsUnpaid() {
        TestActivity activity = start();
        // Running the purchase flow for the premium product here leaves isPaid false. Only a
        // premium purchase already present at start marks the app paid, as the next test shows.
        activity.unlockFeature("control.center.premium");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPrefs.getInstance().isPaid());
    }

    @Test
    public void aPremiumPurchaseFoundAtStartMarksPaid() throws Exception {
        // A purchase whose JSON carries only the premium productId, with an empty signature, is
        // enough to be found during start.
        BillingClient.setTestPurchases(new Purchase("{\"productId\":\"control.center.premium\"}", ""));
        start();
        assertTrue(AppPrefs.getInstance().isPaid());
    }

    @Test
    public void launchingAnAppCountsItAsRecent() {
        TestActivity activity = start();
        ComponentName main = new ComponentName("com.mail", "com.mail.Main");
        // A launcher intent filter is registered for the component so that resolving the package's
        // main activity finds it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        // The row starts with a use count of 0.
        AppElement.builder().name("Mail").packageName("com.mail").iconUri("").build().save();

        activity.launchApplication("com.mail");

        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
        // One launch raises the count from 0 to 1, which makes the app the single recent entry
        // within a limit of 5.
        assertEquals(1, AppElement.getRecentApp(5).size());
        assertEquals(1.0, AppElement.findApp("com.mail").getCount(), 0);
    }

    @Test
    public void launchingAMissingAppDropsItsRow() {
        TestActivity activity = start();
        // No activity is registered for "com.gone", so its launch intent cannot resolve.
        AppElement.builder().name("Gone").packageName("com.gone").iconUri("").build().save();

        activity.launchApplication("com.gone");

        assertNull(AppElement.findApp("com.gone"));
        assertEquals(activity.getString(R.string.control_msg_application_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingStaysUntilEveryCallerHidIt() {
        TestActivity activity = start();
        // Two shows, one untagged and one tagged. The dialog survives the first hide and closes at
        // the second, so every show needs its own hide.
        activity.showLoading();
        activity.showLoading("import");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
