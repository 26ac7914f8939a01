package com.rendanex.base.ui.dashboard;

import com.rendanex.base.model.Clip;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.ui.BaseView;

import java.util.List;

/**
 * Presenter/view pair for the recents panel. The presenter refers to rows by adapter position; the
 * view supplies the current recent type and search text.
 */
public interface RecentContract {

    interface Presenter extends com.rendanex.base.ui.Presenter<RecentView> {
        void requestShowAds(int count);

        void loadRecentsByType(int type);

        void onCopyClick(int position);

        void loadGalleryRecents();

        void loadCallRecents();

        /**
         * Returns the number from the last tapped call row; null until one is tapped.
         */
        String getPhoneNumber();

        void onRecentClick(int position);

        void onRecentTypeRequested(int type);

        List<IRecent> getRecents();

        void search(String key);
    }

    interface RecentView extends BaseView {
        void openPhotoById(long id);

        String getKeySearch();

        int getRecentType();

        void notifyDataChanged();

        void openWebSearch(String query);

        void callNumber(String phoneNumber);

        void openContactById(long id);

        void openClip(Clip item);

        /**
         * When true, the presenter appends a type-10 row after each search load.
         */
        boolean isSearchMode();

        void refreshBackground();

        void onRecentsLoaded();

        void copyToClipboard(String content);

        void setSearchText(String text);

        void showStoragePermissionDialog();

        void showCallPermissionDialog();

        void openGalleryApp();

        void dismissPanel();

        void showVoiceInput(boolean enabled);

        void showKeyboardInput(boolean visible);

        void requestSearchMode();

        @Override
        void launchApplication(String packageName);

        void showLockModeToast();

        /**
         * Switches the presenter between count-based and range-based queries, and between a single
         * search row and real data.
         */
        boolean isLocked();

        void setSearchMode(boolean active);

        void expandDashboard();

    }

    /**
     * What the settings fragment asks of its host activity: the recents view's input, expand and
     * background calls, and these two.
     */
    interface DashboardView extends RecentView {
        void openComingSoon();

        void showAds(int position);
    }
}
