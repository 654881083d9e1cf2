/*
 * Caches the subviews of one product-list row so the adapter can bind data without repeating view
 * lookups. The constructor finds each view by its ID once and keeps it in a package-visible field
 * that ProductListAdapter can read. The holder also keeps a reference to that adapter.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    final ProductListAdapter owner;
    ImageView rupeeBackground;
    FrameLayout amountFrame;
    View lineView;
    ImageView appIcon;
    TextView appName;
    ImageView brandLogo;
    TextView priceCut;
    TextView rupeePrefix;
    TextView price;
    TextView amount;
    TextView category;
    TextView description;
    TextView downloads;
    RatingBar ratingBar;
    RelativeLayout offersLayout;
    LinearLayout nullItemLayout;
    FrameLayout offerFrame;

    public AppViewHolder(ProductListAdapter owner, View view) {

        super(view);
        this.owner = owner;
        // findViewById returns null when the row layout lacks an ID, so a field may be null for a
        // layout that omits that view. Each cast requires the found view to be of that type or a
        // subclass, or construction throws ClassCastException.
        rupeeBackground = (ImageView) view.findViewById(R.id.iv_rupee_bg);
        amountFrame = (FrameLayout) view.findViewById(R.id.frameLayoutAmount);
        lineView = view.findViewById(R.id.lineView);
        appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
        appName = (TextView) view.findViewById(R.id.tv_app_name);
        brandLogo = (ImageView) view.findViewById(R.id.brand_logo);
        priceCut = (TextView) view.findViewById(R.id.app_price_cut);
        rupeePrefix = (TextView) view.findViewById(R.id.ruppe_prefix);
        price = (TextView) view.findViewById(R.id.app_price);
        amount = (TextView) view.findViewById(R.id.tv_amount);
        category = (TextView) view.findViewById(R.id.tv_app_category);
        description = (TextView) view.findViewById(R.id.tv_app_description);
        downloads = (TextView) view.findViewById(R.id.app_downloads);
        ratingBar = (RatingBar) view.findViewById(R.id.app_rating);
        offersLayout = (RelativeLayout) view.findViewById(R.id.app_offers_relative_layout);
        nullItemLayout = (LinearLayout) view.findViewById(R.id.nullItemLayout);
        offerFrame = (FrameLayout) view.findViewById(R.id.app_offer_frameLayout);
    }
}
