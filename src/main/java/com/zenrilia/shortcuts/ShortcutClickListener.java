/*
 * Click handler that reloads the activity's offers and then sets up the wallet, in that order.
 */
package com.zenrilia.shortcuts;

import android.view.View;

final class ShortcutClickListener implements View.OnClickListener {
	
	final ShortcutActivity activity;
	
	ShortcutClickListener(
			final ShortcutActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.loadOffers();
		activity.setupWallet();
	}
	
}
