/*
 * Keeps the rows of the recents panel and refills them from RecentDataSource, whose results arrive
 * through Consumer callbacks that replace the list and tell the view to refresh. When the view
 * reports it is locked, count-based queries are used; otherwise range-based ones are used. Row
 * clicks dispatch on the row's recent type to a view action, and most of these also request an ad
 * and dismiss the panel. attachView must be called before any load, search or click, since the
 * view is used without null checks. getRecents hands out the same list object that every load
 * refills.
 */
package com.rendanex.base.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.datasource.RecentDataSource;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.CallLog;
import com.rendanex.base.model.Clip;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.ads.InterstitialAdManager;
import com.rendanex.base.ui.home.finger.ActionSettingAdapter;
import com.rendanex.base.util.PermissionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RecentPresenter implements RecentContract.Presenter {
    /**
     * The list is never replaced, only cleared and refilled, so a reference obtained from
     * getRecents stays current.
     */
    private List<IRecent> recents = new ArrayList<>();
    private RecentDataSource repository;
    private RecentContract.RecentView view;
    private InterstitialAdManager adManager;
    private Consumer<List<IRecent>> recentsCallback;
    /**
     * Null until a call-log row has been clicked.
     */
    private String phoneNumber;

    public RecentPresenter(RecentDataSource repository, InterstitialAdManager adManager) {
        this.repository = repository;
        this.adManager = adManager;
        // Used for searches. It replaces the rows and appends a type-10 row when
        // isSearchMode is true. It then calls onRecentsLoaded rather than
        // notifyDataChanged. It reads view when it fires, so attachView must come first.
        this.recentsCallback = new Consumer<List<IRecent>>() {
            @Override
            public void accept(List<IRecent> result) {
                RecentPresenter.this.recents.clear();
                RecentPresenter.this.recents.addAll(result);
                if (view.isSearchMode()) {
                    RecentPresenter.this.recents.add(Recent.builder().type(Recent.TYPE_OPEN_SEARCH).build());
                }
                view.onRecentsLoaded();
            }
        };
    }

    /**
     * Only a successful result that carries data is used. The first recognition result becomes the
     * search text.
     */
    private void handleVoiceResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            view.setSearchText(result.get(0));
        }
    }

    /**
     * An empty saved key loads a plain page of the search type; otherwise the saved key is
     * searched again. The recursion with search ends here, since search only calls back into this
     * method for an empty key.
     */
    private void loadDefaultSearch() {
        String key = AppPrefs.getInstance().getLastKeySearch();
        if (TextUtils.isEmpty(key)) {
            loadRecentsPage(Recent.TYPE_SEARCH);
        } else {
            search(key);
        }
    }

    @Override
    public void destroy() {
        // Only reports to the ad manager and clears no other state.
        adManager.reportCount();
    }

    @Override
    public void attachView(RecentContract.RecentView view) {
        this.view = view;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1011 are ignored.
        switch (requestCode) {
            // speech input result
            case 1011: {
                handleVoiceResult(resultCode, data);
                break;
            }
        }
    }

    @Override
    public void search(String key) {
        // An empty key falls back to the last saved key or to the default page.
        if (TextUtils.isEmpty(key)) {
            loadDefaultSearch();
        } else {
            // Both queries use the view's current recent type and deliver to recentsCallback, so
            // in search mode the open-search row is added.
            if (view.isLocked()) {
                repository.queryRecentsByCountAndKey(view.getRecentType(), key, recentsCallback);
            } else {
                repository.queryRecentsByKey(view.getRecentType(), key, recentsCallback);
            }
        }
    }

    @Override
    public List<IRecent> getRecents() {
        return recents;
    }

    @Override
    public void onRecentTypeRequested(int type) {
        Log.d(ActionSettingAdapter.TAG, "onFocusRecent: " + type);
        // Only the search type does anything; any other type is just logged.
        switch (type) {
            case Recent.TYPE_SEARCH: {
                view.setSearchMode(true);
                // The default-input-method preference chooses voice input; otherwise the keyboard
                // is shown. The search list loads in both cases.
                if (AppPrefs.getInstance().isDefaultInputMethod()) {
                    view.showVoiceInput(true);
                } else {
                    view.showKeyboardInput(true);
                }
                loadDefaultSearch();
            }
        }
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onRecentClick(int position) {
        // The keyboard is hidden first, whichever row is clicked.
        view.hideKeyboard();
        // A position at or past the end is the extra trailing row. For type 7 it shows the lock-mode toast or
        // leaves the panel; for other types it reloads through loadRecentsForType.
        if (recents.size() <= position) {
            if (view.getRecentType() == Recent.TYPE_GALLERY) {
                if (view.isLocked()) {
                    view.showLockModeToast();
                } else {
                    view.openGalleryApp();
                    // The ad is requested before the panel is dismissed, in the same order as the
                    // other rows that leave the panel.
                    adManager.requestShow(50);
                    view.dismissPanel();
                }
            } else {
                view.setSearchMode(true);
                // Search mode is set before the reload, and the reload keeps the current rows if
                // it returns nothing.
                loadRecentsForType(view.getRecentType());
            }
        } else {
            // Types 1, 2, 3, 7 and 8 save the search text as the last search key before leaving, so
            // the next default search reuses it. Types 5, 9 and 10 do not save it.
            IRecent recent = recents.get(position);
            switch (recent.getType()) {
                case Recent.TYPE_APP: {
                    AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
                    view.launchApplication(((AppElement) recent).getPackageName());
                    adManager.requestShow(50);
                    view.dismissPanel();
                    break;
                }
                case Recent.TYPE_CALL_LOG: {
                    AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
                    // Kept so getPhoneNumber can return it later.
                    phoneNumber = ((CallLog) recent).getPhoneNumber();
                    // Unlike most actions that leave the panel, placing a call does not request an
                    // ad.
                    view.callNumber(phoneNumber);
                    view.dismissPanel();
                    break;
                }
                case Recent.TYPE_CLIP: {
                    AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
                    view.openClip((Clip) recent);
                    adManager.requestShow(50);
                    view.dismissPanel();
                    break;
                }
                case Recent.TYPE_GALLERY: {
                    AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
                    view.openPhotoById(recent.getExtraId());
                    adManager.requestShow(50);
                    view.dismissPanel();
                    break;
                }
                case Recent.TYPE_PERMISSION: {
                    // content holds the requested recent type as text, set by loadRecentsByType,
                    // and it selects which permission dialog opens.
                    if (recent.getContent().equals(String.valueOf(Recent.TYPE_CALL_LOG))) {
                        view.showCallPermissionDialog();
                    } else {
                        view.showStoragePermissionDialog();
                    }
                    break;
                }
                case Recent.TYPE_LOCK: {
                    view.showLockModeToast();
                    break;
                }
                case Recent.TYPE_CONTACT: {
                    AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
                    view.openContactById(recent.getExtraId());
                    adManager.requestShow(50);
                    view.dismissPanel();
                    break;
                }
                case Recent.TYPE_OPEN_SEARCH: {
                    // Searches the web for the view's current search text.
                    view.openWebSearch(view.getKeySearch());
                    adManager.requestShow(50);
                    view.dismissPanel();
                    break;
                }
            }
        }
    }

    @Override
    public void loadCallRecents() {
        loadRecentsPage(Recent.TYPE_CALL_LOG);
    }

    @Override
    public void onCopyClick(int position) {
        // Positions past the end of the list, such as the trailing row, copy nothing.
        if (position < recents.size()) {
            view.copyToClipboard(recents.get(position).getContent());
        }
    }

    @Override
    public void loadGalleryRecents() {
        loadRecentsPage(Recent.TYPE_GALLERY);
    }

    @Override
    public void requestShowAds(int count) {
        adManager.requestShow(count);
    }

    @Override
    public void loadRecentsByType(int recentType) {
        // Gallery and call-log loads are gated. A locked view gets one lock row, and a failed
        // permission check gets one permission row. Each placeholder has the requested type as its
        // content and is shown at once, without a repository query.
        switch (recentType) {
            case Recent.TYPE_GALLERY: {
                if (view.isLocked()) {
                    recents.clear();
                    recents.add(Recent.builder().type(Recent.TYPE_LOCK).content(String.valueOf(recentType)).build());
                    view.notifyDataChanged();
                } else {
                    if (PermissionUtils.hasWriteStoragePermission(view.getViewContext())) {
                        loadRecentsPage(recentType);
                    } else {
                        recents.clear();
                        recents.add(Recent.builder().type(Recent.TYPE_PERMISSION).content(String.valueOf(recentType)).build());
                        view.notifyDataChanged();
                    }
                }
                break;
            }
            case Recent.TYPE_CALL_LOG: {
                if (view.isLocked()) {
                    recents.clear();
                    recents.add(Recent.builder().type(Recent.TYPE_LOCK).content(String.valueOf(recentType)).build());
                    view.notifyDataChanged();
                } else {
                    if (PermissionUtils.hasContactsAndCallPermission(view.getViewContext())) {
                        loadRecentsPage(recentType);
                    } else {
                        recents.clear();
                        recents.add(Recent.builder().type(Recent.TYPE_PERMISSION).content(String.valueOf(recentType)).build());
                        view.notifyDataChanged();
                    }
                }
                break;
            }
            // Any other type loads without a lock or permission check.
            default:
                loadRecentsPage(recentType);
        }
    }

    /**
     * Used by the trailing row. Unlike loadRecentsPage, it passes 0 as the second query argument
     * and keeps the current rows when the result is null or empty, though it still notifies the
     * view.
     */
    private void loadRecentsForType(int recentType) {
        Consumer<List<IRecent>> callback = new Consumer<List<IRecent>>() {
            @Override
            public void accept(List<IRecent> result) {
                if (result == null || result.isEmpty()) {
                    view.notifyDataChanged();
                } else {
                    recents.clear();
                    recents.addAll(result);
                    view.notifyDataChanged();
                }
            }
        };
        if (view.isLocked()) {
            repository.queryRecentsByCount(recentType, 0, callback);
        } else {
            repository.queryRecentsByRange(recentType, 0, callback);
        }
    }

    /**
     * Replaces the rows with whatever comes back, so an empty result empties the list. The view is
     * notified after each refill.
     */
    private void loadRecentsPage(int type) {
        Consumer<List<IRecent>> callback = new Consumer<List<IRecent>>() {
            @Override
            public void accept(List<IRecent> result) {
                recents.clear();
                recents.addAll(result);
                view.notifyDataChanged();
            }
        };
        // A locked view uses the count query and any other view uses the range query, both with 10
        // as the second argument.
        if (view.isLocked()) {
            repository.queryRecentsByCount(type, 10, callback);
        } else {
            repository.queryRecentsByRange(type, 10, callback);
        }
    }
}
