package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for CoreDataObject. The Parcel constructor it calls must read fields in the same
 * order as writeToParcel writes them. It can be built only inside this package.
 */
final class CoreDataObjectCreator implements Parcelable.Creator
{
    CoreDataObjectCreator()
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
    public CoreDataObject createFromParcel( Parcel source )
    {
        return new CoreDataObject( source );
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public CoreDataObject[] newArray( int size )
    {
        return new CoreDataObject[size];
    }
}
