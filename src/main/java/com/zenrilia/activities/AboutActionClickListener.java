package com.zenrilia.activities;

import android.view.View;

// helper class for the about screen action button
final class AboutActionClickListener implements View.OnClickListener {
	final /* synthetic */ AboutActivity activity;

	AboutActionClickListener(AboutActivity aboutactivity) {
		activity = aboutactivity;
	}

	@Override
	public final void onClick(View view) {
		try {
			// Any failure while refreshing the balance is ignored, so the click never crashes the
			// screen.
			activity.refreshBalance();
		} catch (Exception e) {
		}
	}
}
