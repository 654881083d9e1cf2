/*
 * A Parcelable creator that rebuilds CirclePageIndicator.SavedState from a Parcel and allocates
 * arrays of that type.
 */
package com.zenrilia.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
	implements Parcelable.Creator
{

	@Override
	public final Object[] newArray(int i) {
		return new CirclePageIndicator.SavedState[i];
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new CirclePageIndicator.SavedState(parcel);
	}
}
