/*
 * Application class that pins the UI locale to Vietnamese or English and installs multidex, then
 * initializes AppPrefs and the Mobile Ads SDK at startup.
 */
package com.rendanex.base;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.rendanex.base.util.LocaleHelper;
import com.rendanex.edgegesture.R;

import java.util.Locale;

public class BaseApp extends com.orm.SugarApp {

    private static final String TAG = BaseApp.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        String lang = Locale.getDefault().getLanguage();
        // Any device language other than Vietnamese falls back to English.
        if (!lang.equals("vi")) {
            lang = "en";
        }
        super.attachBaseContext(LocaleHelper.setLocale(base, lang));
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before any activity or service can read AppPrefs, whose prefs stay null until init.
        AppPrefs.getInstance().init(this);
        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
    }
}
