package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for HistoryDataObject. Reads must follow the field order that writeToParcel uses.
 * The class and its constructor are package-private, so only this package can create one.
 */
final class HistoryDataObjectCreator implements Parcelable.Creator
{
    HistoryDataObjectCreator()
    {
    }

    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * writeToParcel.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public HistoryDataObject createFromParcel( Parcel source )
    {
        return new HistoryDataObject( source );
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public HistoryDataObject[] newArray( int size )
    {
        return new HistoryDataObject[size];
    }
}
