/*
 * Builds and reads the app and action data. importApps scans PackageManager, saves each new app's
 * icon as a PNG through BitmapUtils, and saves an AppElement record for it. getActionSettings
 * loads stored ActionSettings and attaches the AppElement for app actions. getAppElements lists
 * audio-capable apps without saving them. The context and PackageManager given at construction are
 * reused by every method.
 */
package com.rendanex.base.datasource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.rendanex.base.model.Action;
import com.rendanex.base.model.ActionSetting;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.util.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidActionStore implements ActionStore {

    private static final String TAG = AndroidActionStore.class.getSimpleName();
    private Context context;
    private PackageManager packageManager;

    public AndroidActionStore(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Writes <package>.png through BitmapUtils.saveBitmap with "app_icon" and returns its result.
     * When the package cannot be found it returns an empty string, and that empty string is stored
     * as the element's iconUri.
     */
    private String saveAppIcon(Context context, PackageManager packageManager, String packageName) {
        String iconUri = "";
        try {
            iconUri = BitmapUtils.saveBitmap(context, "app_icon",
                    BitmapUtils.toBitmap(packageManager.getApplicationIcon(packageName)),
                    packageName + ".png");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "saveAppIcon: ", e);
        }
        return iconUri;
    }

    @Override
    public void importApps() {
        // First pass: of all installed applications, only these packages and com.android.systemui
        // are stored. The second pass covers apps that have a launcher activity.
        List<String> specialAppList = Arrays.asList("com.android.vending", "com.android.settings");
        List<String> specialTabletList = Arrays.asList("com.android.dialer");
        List<ApplicationInfo> packages =
                packageManager.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            // Packages that AppElement.isExist reports are skipped.
            if (!AppElement.isExist(packageInfo.packageName)) {
                // Only logs; the package still goes through the checks below like any other.
                if (packageInfo.packageName.contains(context.getPackageName())) {
                    Log.d(TAG, "importApps: ");
                }
                if ("com.android.systemui".equals(packageInfo.packageName)
                        || specialTabletList.contains(packageInfo.packageName)
                        || specialAppList.contains(packageInfo.packageName)) {
                    String iconUri = saveAppIcon(context, packageManager,
                            packageInfo.packageName);
                    AppElement.builder()
                            .name(packageInfo.loadLabel(packageManager).toString())
                            .packageName(packageInfo.packageName)
                            .iconUri(iconUri)
                            .build().save();
                }
            }
        }

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Second pass: one entry for every activity that answers ACTION_MAIN with
        // CATEGORY_LAUNCHER, so a package with several launcher activities appears several times.
        List<ResolveInfo> myApps = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo myApp : myApps) {
            String packageName = myApp.activityInfo.packageName;
            // Packages that AppElement.isExist reports are skipped, so this pass only adds what is
            // not already stored.
            if (!AppElement.isExist(myApp.activityInfo.packageName)) {
                // The icon is saved before the record, so iconUri holds the icon's location or an
                // empty string.
                String iconUri = saveAppIcon(context, packageManager, packageName);
                AppElement.builder()
                        .name(myApp.loadLabel(packageManager).toString())
                        .packageName(packageName)
                        .iconUri(iconUri)
                        .build().save();
            }
        }
    }

    @Override
    public List<ActionSetting> getActionSettings() {
        // The list is changed in place: the list returned is the one loaded here, with app
        // elements set on app-action entries.
        List<ActionSetting> actionSettings = ActionSetting.getActionSettings();
        for (int i = 0; i < actionSettings.size(); i++) {
            ActionSetting actionSetting = actionSettings.get(i);
            // settings with action code 7 refer to a stored app element
            if (actionSetting.getActionCode() == Action.ACTION_APP) {
                // Looks up the stored AppElement by the setting's app id, converted with
                // Long.valueOf.
                AppElement appElement = AppElement.findById(AppElement.class, Long.valueOf(actionSetting.getAppId()));
                actionSettings.get(i).setAppElement(appElement);
            }
        }
        return actionSettings;
    }

    @Override
    public List<ActionSetting> getFingerActionSettings() {
        return ActionSetting.getFingerActionSettings();
    }

    @Override
    public List<AppElement> getAppElements() {
        List<AppElement> audioAppList = new ArrayList<>();
        List<String> exist = new ArrayList<>();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        Uri selectedUri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
        String type = "audio/*";
        testIntent.setDataAndType(selectedUri, type);
        List<ResolveInfo> audioList = packageManager.queryIntentActivities(testIntent,
                PackageManager.GET_RESOLVED_FILTER);
        for (ResolveInfo resolveInfo : audioList) {
            // exist tracks package names already added, so a player with two matching activities
            // gives a single entry.
            if (!exist.contains(resolveInfo.activityInfo.packageName)) {
                exist.add(resolveInfo.activityInfo.packageName);
                // Elements built here carry only a name and a package. They have no icon and are
                // not saved.
                audioAppList.add(AppElement.builder()
                        .packageName(resolveInfo.activityInfo.packageName)
                        .name(resolveInfo.loadLabel(packageManager).toString())
                        .build());
            }
        }
        return audioAppList;
    }
}
