/*
 * Opens the feedback page in the in-app web view activity, passing a history tag, the URL built
 * from the "feedback?" path and a product-detail flag as extras; any failure to start it is
 * ignored.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.view.View;

import com.zenrilia.utils.AppUtils;

final class AboutFeedbackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutFeedbackClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent t = new Intent(activity, OpenURLInWebViewActivity.class);
			t.putExtra("historyIntentTag", "Feedback");
			// The URL is built from the About activity as context, so it is rebuilt on every tap.
			String feedbackUrl = AppUtils.buildUrl(activity, "feedback?");
			t.putExtra("url", feedbackUrl);
			t.putExtra("isFromProductDetail", true);
			activity.startActivity(t);
		} catch (Exception e) {
		}

	}
}
