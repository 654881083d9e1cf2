package com.zenrilia.activities;

import android.widget.AbsListView;

// helper sub-class to load more data on scroll
final class LedgerScrollListener implements AbsListView.OnScrollListener {
	final /* synthetic */ SenderLedgerActivity activity;

	LedgerScrollListener(SenderLedgerActivity senderledgeractivity) {
		activity = senderledgeractivity;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// if last item visible load more records
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount != 0 && !activity.hasMoreRecords) {

			// Set before loading so further scroll callbacks cannot start a second load while this
			// stays true; totalItemCount != 0 keeps an empty list from loading.
			activity.hasMoreRecords = true;
			activity.loadLedger(activity.recordOffset, true);
		}

	}
}
