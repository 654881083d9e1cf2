/*
 * RecyclerView holder for offer-list rows. Kind 0 looks up the offer-row views, including
 * amountFrame, which OfferClickListener4 uses as a shared element. Kind 1 looks up only
 * bannerImage. Fields not looked up for a kind stay null, and any other kind leaves all of them
 * null, so callers should read only the fields that belong to the row's kind.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import in.freeb.app.R;

/**
 * ViewHolder for offer rows and banner rows
 */

public final class OffersViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shadows the inherited itemView field and holds the same view.
     */
    public View itemView;
    public ImageView icon, bannerImage;
    public TextView name, description, category, rating, downloads;
    public TextView amount;
    public ImageView rupeeBg;
    public CardView card;
    FrameLayout amountFrame;

    public OffersViewHolder(View itemView, int kind) {
        super(itemView);
        this.itemView = itemView;
        if (kind == 0) {
            rupeeBg = (ImageView) this.itemView.findViewById(R.id.iv_rupee_bg);

            amountFrame = (FrameLayout) this.itemView.findViewById(R.id.frameLayoutAmount);
            icon = (ImageView) this.itemView.findViewById(R.id.iv_app_icon);
            name = (TextView) this.itemView.findViewById(R.id.tv_app_name);
            amount = (TextView) this.itemView.findViewById(R.id.tv_amount);
            category = (TextView) this.itemView.findViewById(R.id.tv_app_category);
            description = (TextView) this.itemView.findViewById(R.id.tv_app_description);
            downloads = (TextView) this.itemView.findViewById(R.id.app_downloads);
            rating = (TextView) this.itemView.findViewById(R.id.app_rating);
            card = (CardView) this.itemView.findViewById(R.id.app_offer_frameLayout);

        } else if (kind == 1) {
            bannerImage = (ImageView) this.itemView.findViewById(R.id.bannerImageViewOffers);
        }
    }
}
