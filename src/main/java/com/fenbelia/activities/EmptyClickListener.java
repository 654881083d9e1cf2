/*
 * Click listener whose onClick does nothing; it only holds the activity reference it is given.
 */
package com.fenbelia.activities;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final DealDetailsActivity activity;

	EmptyClickListener(DealDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
	}
}
