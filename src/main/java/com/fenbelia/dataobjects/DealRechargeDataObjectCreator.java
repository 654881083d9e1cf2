/*
 * Parcelable creator for DealRechargeDataObject: createFromParcel passes the Parcel to that
 * class's Parcel constructor, and newArray returns a typed array of the given size with null
 * slots.
 */
package com.fenbelia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for DealRechargeDataObject
 */
final class DealRechargeDataObjectCreator implements Parcelable.Creator {

    DealRechargeDataObjectCreator() {
    }

    @Override
    public final DealRechargeDataObject createFromParcel(Parcel source) {
        return new DealRechargeDataObject(source);
    }

    @Override
    public final DealRechargeDataObject[] newArray(int size) {
        return new DealRechargeDataObject[size];
    }
}
