/*
 * List of selected deals, shared by the activity and the fragment; both clear it on destroy.
 */
package com.zenrilia.deals;

import java.util.ArrayList;

public final class SelectedDeals {
	public final static ArrayList<DealDataObjectRecharge> selectedDeals = new ArrayList<DealDataObjectRecharge>();
}
