/*
 * Holds the child views of one OffersAdapter3 row, looked up once at inflation so getView can
 * reuse them from the row view's tag. Kind 0 fills the offer-row fields and kind 1 fills only
 * bannerImage. Fields not looked up for a kind stay null, and a null view leaves every field null.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class OfferViewHolder4 {
    final OffersAdapter3 adapter;
    private LinearLayout nullItemLayout;
    CardView card;
    ImageView icon;
    TextView name;
    TextView amount;
    TextView description;
    TextView category;
    TextView rating;
    TextView downloads;
    LinearLayout pointingHand;
    ImageView bannerImage;

    /**
     * i must match the layout that was inflated. An id missing from the view gives a null field
     * rather than an error.
     */
    public OfferViewHolder4(OffersAdapter3 offersAdapter3, View view, int i) {
        adapter = offersAdapter3;
        if (view != null) {
            if (i == 0) {

                icon = (ImageView) view.findViewById(R.id.iv_app_icon);
                name = (TextView) view.findViewById(R.id.tv_app_name);
                amount = (TextView) view.findViewById(R.id.tv_amount);
                category = (TextView) view.findViewById(R.id.tv_app_category);
                description = (TextView) view.findViewById(R.id.tv_app_description);
                nullItemLayout = (LinearLayout) view.findViewById(R.id.nullItemLayout);
                card = (CardView) view.findViewById(R.id.app_offer_frameLayout);
                pointingHand = (LinearLayout) view.findViewById(R.id.pointing_hand);
                downloads = (TextView) view.findViewById(R.id.app_downloads);
                rating = (TextView) view.findViewById(R.id.app_rating);
            } else if (i == 1) {
                bannerImage = (ImageView) view.findViewById(R.id.bannerImageViewOffers);
            }
        }
    }

}
