/*
 * Swipe-refresh handler for ShoppingListFragment that shows the spinner and posts a
 * RefreshRunnable 10 ms later, so a swipe always refetches whatever the value of offersLoaded.
 */
package com.zenrilia.fragments;

import android.os.Handler;

 final class ShoppingRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final ShoppingListFragment fragment;

	ShoppingRefreshListener(ShoppingListFragment shoppinglistfragment) {
		this.fragment = shoppinglistfragment;
	}

	@Override
	public void onRefresh() {

		try {

			this.fragment.swipeRefresh.setRefreshing(true);
			// new Handler() binds to the calling thread's looper, which for refresh callbacks is
			// the UI thread, so the request is sent from there.
			Handler handler = new Handler();
			// The runnable takes this listener and reaches the fragment through its fragment
			// field.
			RefreshRunnable refreshrunnable = new RefreshRunnable(this);
			handler.postDelayed(refreshrunnable, 10L);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return;

	}

}
