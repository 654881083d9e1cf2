package com.fenbelia.activities;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.utils.AppUtils;

/**
 * Opens the coins history page in OpenURLInWebViewActivity, flagged as coming from a detail
 * screen. Launch errors are caught and passed to Crashlytics.logException.
 */
final class OpenCoinsHistoryListener implements View.OnClickListener {
	final DealDetailsActivity activity;

	OpenCoinsHistoryListener(DealDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try{
			Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
			intent.putExtra("historyIntentTag","coinsTranxHistoryPage?");
			intent.putExtra("url",AppUtils.buildUrl(activity,"coinsTranxHistoryPage?"));
			intent.putExtra("isFromProductDetail", true);
			activity.startActivity(intent);	
		}catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
}
