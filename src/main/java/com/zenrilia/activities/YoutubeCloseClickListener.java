package com.zenrilia.activities;

import android.view.View;

// helper sub-class for close button click
final class YoutubeCloseClickListener implements View.OnClickListener {
	final /* synthetic */ YoutubeAPI activity;

	YoutubeCloseClickListener(YoutubeAPI youtubeApi) {
		activity = youtubeApi;
	}

	@Override
	public final void onClick(View view) {
		// Finishes the player without setting a result.
		activity.finish();
	}
}
