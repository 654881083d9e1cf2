/*
 * Timer callback that posts LocalOffersLoader to the UI thread, because the loader touches the
 * activity's views.
 */
package com.zenrilia.shortcuts;

import java.util.TimerTask;

final class LocalOffersTask extends TimerTask {
	
	final ShortcutActivity activity;
	
	LocalOffersTask(
			final ShortcutActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.runOnUiThread(new LocalOffersLoader(this));
	}
	
}
