package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for CategoryJokesDataObject. The constructor it calls must read fields in the
 * same order as writeToParcel writes them. It is package-private, so only this package can create
 * it.
 */
final class CategoryJokesDataObjectCreator implements Parcelable.Creator
{
    CategoryJokesDataObjectCreator()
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
    public CategoryJokesDataObject createFromParcel( Parcel source )
    {
        return new CategoryJokesDataObject( source );
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public CategoryJokesDataObject[] newArray( int size )
    {
        return new CategoryJokesDataObject[size];
    }
}
