/*
 * Runs on the UI thread, posted by LocalOffersTask. When the network is up, the isShowLocalOffers
 * preference is true and the activity's offer list exists but is empty, it fills that list from
 * saved offers and binds a new ShortcutOfferAdapter to the offers grid.
 */
package com.zenrilia.shortcuts;

import android.preference.PreferenceManager;

import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.AppUtils;

import java.util.ArrayList;

final class LocalOffersLoader implements Runnable {
	
	final LocalOffersTask task;
	
	LocalOffersLoader(
			final LocalOffersTask task) {
		
		this.task = task;
	}
	
	@Override
	public final void run() {
		try {
			if ((AppUtils.isNetworkAvailable())
					&& (PreferenceManager.getDefaultSharedPreferences(
							task.activity.context).getBoolean(
							"isShowLocalOffers", false))
					&& (task.activity.offers != null)
					&& (task.activity.offers.size() == 0)) {
				
				task.activity.offers = new ArrayList<CoreDataObject>();
				
				ShortcutActivity.loadSavedOffers(task.activity);
				
				// The grid is rebound only when loading produced at least one offer; a null list
				// at the start skips all of this.
				if ((task.activity.offers != null)
						&& (task.activity.offers.size() > 0)) {
					task.activity.offersAdapter = new ShortcutOfferAdapter(
							task.activity, task.activity.offers);
					task.activity.offersGrid
							.setAdapter(task.activity.offersAdapter);
				}
			}
		} catch (final Exception e) {
		}
	}
	
}
