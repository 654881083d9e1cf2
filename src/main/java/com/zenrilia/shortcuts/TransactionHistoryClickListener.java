/*
 * Click handler that opens the general transaction history page in OpenURLInWebViewActivity,
 * tagged with TYPE OFFER_SHORTCUT.
 */
package com.zenrilia.shortcuts;

import android.content.Intent;
import android.view.View;

import com.zenrilia.activities.OpenURLInWebViewActivity;
import com.zenrilia.utils.AppUtils;

final class TransactionHistoryClickListener implements View.OnClickListener {
	
	final ShortcutActivity activity;
	
	TransactionHistoryClickListener(
			final ShortcutActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		
		final Intent intent = new Intent(activity.context,
				OpenURLInWebViewActivity.class);
		intent.putExtra("isFromProductDetail", true);
		intent.putExtra("historyIntentTag", "fetchTranxHistory?");
		intent.putExtra("url", AppUtils.buildUrl(activity, "fetchTranxHistoryPage?"));
		intent.putExtra("TYPE", "OFFER_SHORTCUT");
		intent.putExtra("isFromProductDetail", true);
		// Together these flags clear the task the history screen starts in, so that screen becomes
		// its root.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
	
}
