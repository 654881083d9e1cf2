package com.zenrilia.listeners;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks scrolling of a list laid out by the given LinearLayoutManager. It advances a page counter
 * when the end nears, and allows pull-to-refresh only at the top.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessScrollListener.class.getSimpleName();
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    public EndlessScrollListener(LinearLayoutManager layoutManager, SwipeRefreshLayout swipeRefresh) {
        this.layoutManager = layoutManager;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // While loading, wait for the item count to grow past the last recorded total. An
        // unchanged count keeps loading true.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: 30 items, 10 on screen, first visible 16, threshold 5. Then 20 <= 21, so the
        // page advances.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {

            // End has been reached
            currentPage++;

            loading = true;
        }
        // An empty list reports -1 as the first position, which keeps refresh enabled like
        // position 0.
        if (firstVisibleItem > 0) {
            swipeRefresh.setEnabled(false);
        } else {
            swipeRefresh.setEnabled(true);
        }
    }
}
