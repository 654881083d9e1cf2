package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a transaction history: id, text, amount, date and status. Parcelable, so a row can
 * be handed to another screen; HistoryDataObjectCreator reads it back in the order written here.
 */
public final class HistoryDataObject implements Parcelable {

    public static final Parcelable.Creator CREATOR = new HistoryDataObjectCreator();

    String transactionId = "";
    String description = "";
    String amount = "";
    String date = "";
    String status = "";

    public HistoryDataObject() {
    }

    HistoryDataObject(Parcel source) {
        transactionId = source.readString();
        description = source.readString();
        amount = source.readString();
        date = source.readString();
        status = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(description);
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(status);
    }
}
