/*
 * Tag object that OffersAdapter2 stores on each offer row, so the row's child views are found once
 * and reused when the ListView recycles the row. viewType 0 fills the app-offer fields and
 * viewType 1 fills only bannerImage. Any other value, or a null view, leaves every view field
 * null.
 */
package com.zenrilia.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class OfferViewHolder3 {

    private View upperView;
    ImageView icon;
    FrameLayout offerFrame;
    RelativeLayout offersLayout;
    TextView appName;
    TextView amount;
    TextView category;
    TextView description;
    TextView installButton;
    TextView earnCashTextView;

    /**
     * The adapter shows either nullItemLayout or offerFrame, never both, depending on whether the
     * offer's null-item flag is "1".
     */
    LinearLayout nullItemLayout;

    ImageView bannerImage;

    final OffersAdapter2 adapter;

    public OfferViewHolder3(OffersAdapter2 adapter, View offerView, int viewType) {

        this.adapter = adapter;

        if (offerView != null) {
            // Both the app_offers and youtube_specific_offer layouts arrive here as type 0, so any
            // id that is missing from the inflated layout leaves its field null.
            if (viewType == 0) {

                icon = (ImageView) offerView.findViewById(R.id.iv_app_icon);

                upperView = offerView.findViewById(R.id.upper_view);

                appName = (TextView) offerView.findViewById(R.id.tv_app_name);
                amount = (TextView) offerView.findViewById(R.id.tv_amount);
                category = (TextView) offerView.findViewById(R.id.tv_app_category);
                description = (TextView) offerView.findViewById(R.id.tv_app_description);
                installButton = (TextView) offerView.findViewById(R.id.install_btn);
                earnCashTextView = (TextView) offerView.findViewById(R.id.earnCashTextView);

                offersLayout = (RelativeLayout) offerView.findViewById(R.id.app_offers_relative_layout);

                nullItemLayout = (LinearLayout) offerView.findViewById(R.id.nullItemLayout);
                offerFrame = (FrameLayout) offerView.findViewById(R.id.app_offer_frameLayout);
            }
            else if (viewType == 1) {
                bannerImage = (ImageView) offerView.findViewById(R.id.bannerImageViewOffers);
            }
        }
    }
}
