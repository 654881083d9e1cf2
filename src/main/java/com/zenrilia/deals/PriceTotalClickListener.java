/*
 * Click listener for the price-total bar: it keeps the activity and the deal from the intent, and
 * every tap calls submitRecharge with that deal.
 */
package com.zenrilia.deals;

import android.view.View;

import com.fenbelia.dataobjects.DealRechargeDataObject;

final class PriceTotalClickListener implements View.OnClickListener {
	final DealsActivityRecharge activity;
	final DealRechargeDataObject deal;
	
	PriceTotalClickListener(final DealsActivityRecharge dealsActivity, final DealRechargeDataObject rechargeDeal) {
		this.activity = dealsActivity;
		this.deal = rechargeDeal;
	}
	
	public final void onClick(final View v) {
		this.activity.submitRecharge(this.deal);
	}
}
