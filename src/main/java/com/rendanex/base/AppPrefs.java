/*
 * Process-wide wrapper around one private SharedPreferences file, with typed getters and setters
 * for app flags, counters, paths and strings. init(Context) must run before any other instance
 * method, because prefs stays null until then; BaseApp.onCreate does this. Every setter writes
 * through apply(), so later reads see the new value at once while the disk write happens in the
 * background.
 */
package com.rendanex.base;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs() {
    }

    /**
     * Returns the same instance on every call after the first. That instance has no preferences
     * until init(Context) is called on it.
     */
    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public void markTutorialShown() {
        prefs.edit().putBoolean("key.tutorial", true).apply();
    }

    public boolean isTutorialShown() {
        return prefs.getBoolean("key.tutorial", false);
    }

    public int getNotificationId() {
        return prefs.getInt("key.notification.id", 0);
    }

    /**
     * Calling this again replaces prefs with the file opened through the new context.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("com.rendanex.base.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
    }

    public void setNotificationId(int id) {
        prefs.edit().putInt("key.notification.id", id).apply();
    }

    /**
     * Defaults to true, so a fresh install reports first time until markFirstTimeDone() stores
     * false.
     */
    public boolean isFirstTime() {
        return prefs.getBoolean("key.first.time.int", true);
    }

    public void markFirstTimeDone() {
        prefs.edit().putBoolean("key.first.time.int", false).apply();
    }

    public void setSuggestReview(boolean suggestReview) {
        prefs.edit().putBoolean("key.suggest.review", suggestReview).apply();
    }

    public boolean isSuggestReview() {
        // Defaults to true until setSuggestReview(false) is stored.
        return prefs.getBoolean("key.suggest.review", true);
    }

    public boolean hasCustomBackground() {
        return prefs.getBoolean("key.custom.background", false);
    }

    public void enableCustomBackground() {
        prefs.edit().putBoolean("key.custom.background", true).apply();
    }

    public void setInstallTime(long time) {
        prefs.edit().putLong("key.install.at", time).apply();
    }

    /**
     * Records the install time on first read. A missing or non-positive stored value makes it save
     * the current time and return the current time; later calls read the saved value.
     */
    public long getInstallTime() {
        long at = prefs.getLong("key.install.at", 0);
        if (at <= 0) {
            setInstallTime(System.currentTimeMillis());
            at = System.currentTimeMillis();
        }
        return at;
    }

    public void setPaid(boolean isPaid) {
        prefs.edit().putBoolean("key.is.paid", isPaid).apply();
    }

    public boolean isPaid() {
        return prefs.getBoolean("key.is.paid", false);
    }

    public void setLauncherPackageData(String jsonData) {
        prefs.edit().putString("key.launcher.package.data", jsonData).apply();
    }

    /**
     * Returns an empty string, not null, when nothing was stored. The last-search, media player
     * and background path getters below return null instead.
     */
    public String getLauncherPackageData() {
        return prefs.getString("key.launcher.package.data", "");
    }

    public void setDefaultInputMethod(boolean isEdgeGesture) {
        prefs.edit().putBoolean("key.default.input.method", isEdgeGesture).apply();
    }

    /**
     * Read-modify-write of the stored count: starting from the default 0, two calls store 2.
     */
    public void incrementChangeInputCount() {
        int count = prefs.getInt("key.count.change.input", 0);
        count++;
        prefs.edit().putInt("key.count.change.input", count).apply();
    }

    /**
     * True while fewer than two increments are stored: counts 0 and 1 give true, and 2 or more
     * give false.
     */
    public boolean shouldShowInputHint() {
        int count = prefs.getInt("key.count.change.input", 0);
        return count < 2;
    }

    /**
     * Reads the flag written by setDefaultInputMethod; the default is false.
     */
    public boolean isDefaultInputMethod() {
        return prefs.getBoolean("key.default.input.method", false);
    }

    public void setFlashStatus(boolean status) {
        prefs.edit().putBoolean("key.flash.status", status).apply();
    }

    public boolean isFlashStatus() {
        return prefs.getBoolean("key.flash.status", false);
    }

    public void setLastKeySearch(String keySearch) {
        prefs.edit().putString("key.last.key.search", keySearch).apply();
    }

    public String getLastKeySearch() {
        return prefs.getString("key.last.key.search", null);
    }

    public void setLastMediaPlayer(String packageName) {
        prefs.edit().putString("key.last.media.player", packageName).apply();
    }

    public String getLastMediaPlayer() {
        return prefs.getString("key.last.media.player", null);
    }

    public void setBackgroundPath(String backgroundPath) {
        prefs.edit().putString("key.background.path", backgroundPath).apply();
    }

    public String getBackgroundPath() {
        return prefs.getString("key.background.path", null);
    }

    public boolean hasQuickGuide() {
        return prefs.getBoolean("key.has.quick.guide", false);
    }

    public void setHasQuickGuide(boolean hasQuickGuide) {
        prefs.edit().putBoolean("key.has.quick.guide", hasQuickGuide).apply();
    }

    public int getAdsEnergy() {
        return prefs.getInt("key.ads.energy", 0);
    }

    public void setAdsEnergy(int energy) {
        prefs.edit().putInt("key.ads.energy", energy).apply();
    }
}
