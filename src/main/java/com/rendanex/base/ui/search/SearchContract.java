package com.rendanex.base.ui.search;

import com.rendanex.base.model.IRecent;
import com.rendanex.base.ui.BasePresenter;
import com.rendanex.base.ui.BaseView;

import java.util.List;

/**
 * Contract between SearchActivity and its presenter. The presenter owns the query and the result
 * list; the view's adapter keeps the list from getResults, so that instance must stay the one
 * being updated.
 */
public interface SearchContract {
    /**
     * The view side: navigation, dialogs, input mode and list refresh. Its search field calls
     * search on every text change with untrimmed text, while getKeySearch returns it trimmed;
     * setSearchText sets that text and thereby triggers a search.
     */
    interface SearchView extends BaseView {

        /**
         * Open contact detail.
         *
         * @param id the id
         */
        void openContactDetail(long id);


        @Override
        void showMessage(String label);

        /**
         * Show voice input.
         *
         * @param show the show
         */
        void showVoiceInput(boolean show);

        /**
         * Show keyboard input.
         *
         * @param show the show
         */
        void showKeyboardInput(boolean show);

        /**
         * Set search text.
         *
         * @param text the text
         */
        void setSearchText(String text);

        /**
         * Open search.
         *
         * @param query the query
         */
        void openWebSearch(String query);

        /**
         * Animate refresh list.
         */
        void animateRefreshList();

        /**
         * Refresh list.
         */
        void refreshList();

        /**
         * Request contact permission.
         */
        void requestContactPermission();


        /**
         * Gets key search.
         *
         * @return the key search
         */
        String getKeySearch();

        /**
         * Open upgraded premium.
         */
        void openUpgradedPremium();
    }

    /**
     * The interface Presenter.
     */
    interface Presenter extends BasePresenter<SearchView> {

        /**
         * When item click
         *
         * @param position position
         */
        void onItemClick(int position);

        /**
         * Search.
         *
         * @param key the key
         */
        void search(String key);

        /**
         * Query string.
         *
         * @return the string
         */
        String getQuery();

        /**
         * Gets results.
         *
         * @return the results
         */
        List<IRecent> getResults();

        /**
         * Load recent items.
         */
        void loadRecentItems();

        /**
         * Toggle voice search.
         */
        void toggleVoiceSearch();

    }
}
