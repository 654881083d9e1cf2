/*
 * Parcelable creator that rebuilds a recharge deal through its Parcel constructor and makes typed
 * arrays of the requested size.
 */
package com.zenrilia.deals;

import android.os.Parcel;
import android.os.Parcelable;

final class DealDataObjectRechargeCreator implements
		Parcelable.Creator<DealDataObjectRecharge> {
	
	public final DealDataObjectRecharge createFromParcel(Parcel source) {
		return new DealDataObjectRecharge(source);
	}
	
	public final DealDataObjectRecharge[] newArray(int size) {
		return new DealDataObjectRecharge[size];
	}
}
