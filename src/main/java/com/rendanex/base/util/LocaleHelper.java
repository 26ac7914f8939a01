/*
 * Keeps the app language in default shared preferences and applies it to a Context. Every public
 * path ends in setLocale, which saves the language and then builds a localized Context. On API 24
 * and up that is a new configuration context; on older versions it is the same context with its
 * resources updated. Callers must use the returned Context.
 */
package com.rendanex.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Change app language and get current locale.
 */
public class LocaleHelper {
    /**
     * Uses the saved language, or the default locale's language when none is saved, and saves that
     * value again.
     */
    public static Context updateLocale(Context context) {
        return setLocale(context, getSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    /**
     * language is only the fallback, so a saved choice wins over it.
     */
    public static Context updateLocale(Context context, String language) {
        return setLocale(context, getSavedLanguage(context, language));
    }

    /**
     * Unlike updateLocale, this stores language as given and replaces any saved choice.
     */
    public static Context setLocale(Context context, String language) {
        saveLanguage(context, language);

        return createLocalizedContext(context, language);
    }

    private static String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("Locale.Helper.Selected.LanguageCode", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.LanguageCode", language);
        // apply writes in the background, but the in-memory value is visible to the next read at
        // once.
        editor.apply();
    }

    private static Context createLocalizedContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createContextApi24(context, language);
        } else {
            return updateContextLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createContextApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // setDefault changes the default locale for the whole process, not only for this context.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateContextLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
