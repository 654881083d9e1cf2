package com.zenrilia.activities;

import android.view.View;

// helper class for finishing activity on close button press
final class ShowCaseCloseClickListener implements View.OnClickListener {
	final /* synthetic */ ShowCaseActivity activity;

	ShowCaseCloseClickListener(ShowCaseActivity showcaseactivity) {
		activity = showcaseactivity;
	}

	@Override
	public final void onClick(View view) {
		// Finishes without setting a result, so a caller waiting for one gets RESULT_CANCELED.
		activity.finish();
	}
}
