/*
 * Row holder for a banner item in ProductListAdapter's list; it keeps the owning adapter and the
 * banner ImageView, found once by ID.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import in.freeb.app.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    ImageView bannerImage;
    final ProductListAdapter owner;

    public BannerViewHolder(ProductListAdapter owner, View v) {

        super(v);

        this.owner = owner;
        bannerImage = (ImageView) v.findViewById(R.id.bannerImageViewOffers);

    }
}
