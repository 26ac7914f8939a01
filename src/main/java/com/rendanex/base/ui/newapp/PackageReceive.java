/*
 * Reacts to package-change broadcasts by reducing the data string to a package name. On an install
 * it runs the app import through RxActionDataSource, and on a removal it deletes the stored
 * AppElement rows for that package; other actions are ignored.
 */
package com.rendanex.base.ui.newapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.rendanex.base.datasource.AndroidActionStore;
import com.rendanex.base.datasource.RxActionDataSource;
import com.rendanex.base.model.AppElement;

import io.reactivex.functions.Consumer;

public class PackageReceive extends BroadcastReceiver {

    private static final String TAG = PackageReceive.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null || intent.getDataString() == null) return;
        // The data string is a package URI, so "package:com.example.app" becomes
        // "com.example.app".
        String packageName = intent.getDataString().replace("package:", "");

        if (!TextUtils.isEmpty(packageName)) {
            Log.d(TAG, "onReceive: " + packageName);
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_ADDED:
                    AndroidActionStore store = new AndroidActionStore(context);
                    // importApps receives no package name, and its consumer only logs when the
                    // import emits.
                    new RxActionDataSource(store).importApps(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            Log.d(TAG, "accept: ");
                        }
                    });
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    AppElement.deleteByPackageName(packageName);
                    break;
            }
        }
    }
}
