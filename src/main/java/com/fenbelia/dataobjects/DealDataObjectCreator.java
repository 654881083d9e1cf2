/*
 * Rebuilds DealDataObject instances for Android's Parcel machinery: createFromParcel hands the
 * Parcel to DealDataObject's Parcel constructor, and newArray allocates a typed array.
 */
package com.fenbelia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for DealDataObject
 */
final class DealDataObjectCreator implements Parcelable.Creator {

    DealDataObjectCreator() {
    }

    @Override
    public final DealDataObject createFromParcel(Parcel source) {
        return new DealDataObject(source);
    }

    @Override
    public final DealDataObject[] newArray(int size) {
        return new DealDataObject[size];
    }
}
