package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One category of the jokes tab: its id, name and image. Parcelable; CategoryJokesDataObjectCreator
 * reads it back in the order written here.
 */
public final class CategoryJokesDataObject implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CategoryJokesDataObjectCreator();

    String categoryId = "";
    String categoryName = "";
    String imageUrl = "";

    public CategoryJokesDataObject() {
    }

    CategoryJokesDataObject(Parcel source) {
        categoryId = source.readString();
        categoryName = source.readString();
        imageUrl = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(imageUrl);
    }
}
