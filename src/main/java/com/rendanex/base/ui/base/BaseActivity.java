/*
 * Base for every screen. It sets the content view from getLayoutId, binds views, and prepares a
 * loading dialog and a billing client, then calls initView, so subclasses build their UI in
 * initView. It implements the BaseView actions that fragments forward to their host: dialogs,
 * loading, toasts, keyboard, settings, sharing, restart and app launch. Purchases are handled both
 * from the billing listener and from a query once billing setup finishes. Owning the premium item
 * marks the app paid, which stops banner loading. Activity results and destruction are forwarded
 * to the presenter when getPresenter returns one.
 */
package com.rendanex.base.ui.base;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rendanex.base.AppPrefs;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.ui.BaseView;
import com.rendanex.base.ui.Presenter;
import com.rendanex.base.ui.dialog.BaseDialog;
import com.rendanex.base.ui.dialog.LoadingDialog;
import com.rendanex.base.ui.home.HomeActivity;
import com.rendanex.base.ui.splash.SplashActivity;
import com.rendanex.base.util.LocaleHelper;
import com.rendanex.edgegesture.R;

import java.util.List;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements PurchasesUpdatedListener, BaseView {
    /**
     * Set in onCreate to the concrete class's simple name and used as the log tag. It is null
     * before onCreate.
     */
    public String tag;
    private BillingClient billingClient;
    /**
     * Nesting depth of loading requests. The dialog closes only when hideLoading brings this back
     * to zero or below.
     */
    private int loadingCount;
    private LoadingDialog loadingDialog;

    public abstract int getLayoutId();

    /**
     * Billing listener callback. Response code 0 is the billing success code; any other code
     * leaves the list unhandled.
     */
    @Override
    public void onPurchasesUpdated(int i, List<Purchase> list) {
        Log.d(tag, "onPurchasesUpdated: ");
        if (i == 0) {
            handlePurchases(list);
        }
    }

    public abstract void initView(Bundle intentExtras, Bundle savedInstance);
    @Override
    public void showDialogFragment(BaseDialog dialog, String key) {
        dialog.show(getFragmentManager(), key);
    }
    @Override
    public void launchApplication(String packageName) {
        Log.d(tag, "launchApplication: "+packageName);
        // A null name only logs. Any exception while building or sending the launch intent is
        // treated as the app being gone: its stored entry is deleted and a toast is shown.
        if (packageName != null) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                pi.send();
                // Recorded only after a send that did not throw, with the current time as the
                // recency stamp.
                AppElement.markRecent(packageName, System.currentTimeMillis());

            } catch (Exception e) {
                Log.e(tag, "launchApp: ", e);
                AppElement.deleteByPackageName(packageName);
                Toast.makeText(this, R.string.control_msg_application_not_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(tag, "launchApp: package not found ");
        }
    }

    public void loadAds(AdView[] adViews) {
        // Paid users get no banner requests at all; the views are left unloaded.
        if (!AppPrefs.getInstance().isPaid()) {
            for (AdView adView : adViews) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                adView.loadAd(adRequest);
            }
        } else {
            Log.d(tag, "loadAds: disable");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity come from the context returned by LocaleHelper.updateLocale
        // rather than the raw base context.
        super.attachBaseContext(LocaleHelper.updateLocale(newBase));
    }

    private void handlePurchases(List<Purchase> purchases) {
        // Null lists are ignored. onUnlockSuccess runs for every purchased SKU, but only the
        // premium SKU sets the paid flag. That case falls through into default, which only breaks.
        if (purchases != null)
            for (Purchase purchase : purchases) {
                onUnlockSuccess(purchase.getSku());
                switch (purchase.getSku()) {
                    case "control.center.premium":
                        AppPrefs.getInstance().setPaid(true);
                    default:
                        break;
                }
            }
    }

    public abstract P getPresenter();

    public void showLoading(String message) {
        Log.d(tag, "showLoading: " + message);
        showLoadingDialog(message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * featureName is only logged; the flow always requests the same premium in-app item.
     * billingClient exists only after onCreate has run.
     */
    public void unlockFeature(String featureName) {
        Log.d(tag, "unlockFeature: "+featureName);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSku("control.center.premium").setType("inapp").build();
        billingClient.launchBillingFlow(this, billingFlowParams);

    }

    @Override
    public void hideLoading() {
        // Example: two showLoading calls then one hideLoading leave the count at 1 and the dialog
        // open; the second hideLoading closes it.
        loadingCount--;
        // Skipped while finishing; onDestroy dismisses the dialog in any case.
        if (!isFinishing() && loadingCount <= 0) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hook called once per purchased SKU, for both live purchases and the query after billing
     * setup. The default only logs.
     */
    public void onUnlockSuccess(String featureName) {
        Log.d(tag, "unlockFeatureSuccess: "+featureName);

    }

    @Override
    public void showLoading() {
        showLoadingDialog(null);
    }

    @Override
    public void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI points the settings screen at this app's own details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        Toast.makeText(this, R.string.control_msg_goto_setting_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareApp() {
        Log.d(tag, "shareApp: ");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can take the share, a toast with the exception message is shown instead of
        // the exception propagating.
        try {
            startActivity(Intent.createChooser(share, getString(R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d(tag, "shareApp: ", e);
        }
    }

    @Override
    public void restartApp() {
        Log.d(tag, "restartApp: ");
        Intent i = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, including this one, so the
        // splash screen starts a fresh stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    public void gotoMainScreen() {
        Log.d(tag, "gotoMainScreen: ");
        // finish removes this screen so Back from home does not return to it.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public void gotoRateApp() {
        Log.d(tag, "gotoRateApp: ");
        try {
            // Falls back to the store's web page when no app handles the market scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent payload) {
        super.onActivityResult(requestCode, resultCode, payload);
        // Runs after super, which passes the result to the activity's fragments first.
        if (getPresenter() != null)
            getPresenter().handleActivityResult(requestCode, resultCode, payload);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so every later log in onCreate and in the subclass has a tag.
        tag = getClass().getSimpleName();
        Log.d(tag, "onCreate:");
        // The content view and view binding must come before initView, which may use bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        // Connection is asynchronous, so setup finishes later and initView runs before any stored
        // purchase is known.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(int i) {
                // Queries in-app items already owned, so items bought earlier set the paid flag
                // again.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
                if (purchasesResult != null) {
                    handlePurchases(purchasesResult.getPurchasesList());
                }
            }
        });

        // Extras are null when there is no intent or it carries none, so initView must accept
        // nulls.
        initView(getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(tag, "onDestroy: ");
        // Dismissed regardless of the loading count so the dialog does not outlive the activity
        // window.
        loadingDialog.dismiss();
        if (getPresenter() != null)
            getPresenter().destroy();
    }

    public void showKeyboard(View layout) {
        // Focus comes first so the forced keyboard targets this layout.
        layout.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void showLoadingDialog(String message) {
        // Counted even while finishing, so each call still needs a matching hideLoading.
        loadingCount++;
        if (!isFinishing()) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            // The message is replaced on every call, so nested calls show the latest text. The
            // no-argument showLoading passes null.
            loadingDialog.setMessage(message);
        }
    }

}
