/*
 * Scroll listener that asks for more data when the list nears its end. Each scroll reads the
 * visible and total counts. While loading, a total larger than the last recorded one marks loading
 * finished. When not loading and within visibleThreshold items of the end of a non-empty list, it
 * reports that loading started and calls loadMore. Subclasses own the loading flag and expose it
 * through isLoadingMore.
 */
package com.rendanex.base.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private int firstVisibleItem, visibleItemCount, totalItemCount;
        /**
         * Total item count recorded when a load last finished; it only ever increases.
         */
        private int previousTotal = 0;
        private LinearLayoutManager layoutManager;
        /**
         * How many items before the end trigger a load; the one-argument constructor uses 3.
         */
        private final int visibleThreshold;

        public EndlessScrollListener(LinearLayoutManager layoutManager) {
            this(layoutManager, 3);
        }

        public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
            this.layoutManager = layoutManager;
            this.visibleThreshold = visibleThreshold;
        }

        public abstract void onLoadMoreStatusChanged(boolean loadingMore);
        public abstract boolean isEmpty();
        public abstract boolean isLoadingMore();
        public abstract void loadMore();

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Attached children serve as the visible row count. The total from the layout manager
            // includes any loading or message row the adapter adds.
            visibleItemCount = recyclerView.getChildCount();
            //count of total item available
            totalItemCount = layoutManager.getItemCount();
            //first visible item
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (isLoadingMore()) {
                // loading has finished once the item count grew past the last seen total
                if (totalItemCount > previousTotal) {
                    onLoadMoreStatusChanged(false);
                    // Recording the new total means a later count that has not grown is not taken
                    // as another finished load.
                    previousTotal = totalItemCount;
                }
            }
            // near the end of a non-empty list and not already loading: load more
            if (!isEmpty() && !isLoadingMore() && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                //end of list
                onLoadMoreStatusChanged(true);
                // Example: 50 items, 8 visible and first visible 40 with threshold 3 give 50 - 8 =
                // 42, which is at most 40 + 3 = 43, so a load starts.
                loadMore();
            }
        }
}
