/*
 * Opens a web page inside the in-app web view screen when the help view is clicked.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

// helper sub-class to open page in webview
final class HelpClickListener implements View.OnClickListener {
	final /* synthetic */ ActivityHelp activity;

	HelpClickListener(ActivityHelp activityhelp) {
		activity = activityhelp;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(activity, OpenURLInWebViewActivity.class);
		// The address is hard-coded, so every click opens the same page.
		String post_url = "http://www.google.com";
		intent.putExtra("url", post_url);

		// The flag is always sent as true from this listener, next to the url extra.
		intent.putExtra("isFromProductDetail", true);

		activity.startActivity(intent);

	}
}
