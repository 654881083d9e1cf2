/*
 * Opens YoutubeAPI for the offer at a fixed list position when its row is tapped. It passes the
 * video code, the whole CoreDataObject and the click time in milliseconds as referenceId.
 */
package com.zenrilia.adapters;

import android.content.Intent;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.activities.YoutubeAPI;
import com.zenrilia.dataobjects.CoreDataObject;

final class OfferClickListener3 implements View.OnClickListener {

    final int position;
    final OffersAdapter2 adapter;

    OfferClickListener3(OffersAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position was fixed when the row was bound; if the list is null or empty, the click
        // does nothing.
        if (adapter.offers != null && adapter.offers.size() > 0) {
            CoreDataObject coreDataObject = adapter.offers.get(position);
            try {
                // Putting the CoreDataObject in an extra needs it to be Serializable or
                // Parcelable; any failure to start the activity is only logged.
                adapter.context.startActivity(new Intent(adapter.context, YoutubeAPI.class)
                        .putExtra("video_code", coreDataObject.getVideoCode())
                        .putExtra("offer_key", coreDataObject)
                        .putExtra("referenceId", System.currentTimeMillis()));
            }
            catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }
}
