/*
 * Holds the views of one offer list row for a `RecyclerView`. The views it finds depend on the
 * view type passed in. Type 0 is a full offer row: its views are looked up and then copied into
 * the alias fields the adapter uses. Type 1 is a banner row with only the banner image. Any other
 * type finds no child views, so every view field except `container` and `itemView` stays null.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
	public TextView amountText;
	public TextView appName;

	public ImageView appIcon;
	public TextView categoryText;

	public ImageView rupeeBackground;

	public TextView descriptionText;


	public TextView downloadsText;
	public FrameLayout amountFrame;
	public View lineView;
	/**
	 * Hides the base class's `itemView` field of the same name; both hold the same inflated view.
	 */
	public View itemView;

	public RelativeLayout offersLayout;
	public FrameLayout offerFrame;

	public ImageView bannerImage;
	public TextView ratingText;

	/*
	 * The names OfferAdapter binds and clicks by. They hold the views above, from the same layout:
	 * the offer frame shows the status, counts are "rating|downloads", the info text is the
	 * category and the sub text the description.
	 */
	public View container;
	public FrameLayout statusView;
	public ImageView offerImage;
	public TextView titleText;
	public TextView countText;
	public TextView secondCountText;
	public TextView infoText;
	public TextView subTextView;
	public View subTextDivider;
	public View actionView;
	public View detailsView;

	public OfferViewHolder(View v, int viewType) {
		super(v);
		itemView = v;
		// `container` is set for every view type, so it is the one alias that is never null.
		container = v;
		// Only type 0 rows fill the fields the click listener reads for shared-element
		// transitions, namely the icon, the name and the amount frame.
		if(viewType==0) {
			rupeeBackground = (ImageView) itemView.findViewById(R.id.iv_rupee_bg);
			amountFrame = (FrameLayout) itemView.findViewById(R.id.frameLayoutAmount);
			lineView = itemView.findViewById(R.id.lineView);
			appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
			appName = (TextView) itemView.findViewById(R.id.tv_app_name);
			amountText = (TextView) itemView.findViewById(R.id.tv_amount);
			categoryText = (TextView) itemView.findViewById(R.id.tv_app_category);
			descriptionText = (TextView) itemView.findViewById(R.id.tv_app_description);
			downloadsText = (TextView) itemView.findViewById(R.id.app_downloads);
			ratingText = (TextView) itemView.findViewById(R.id.app_rating);
			offersLayout = (RelativeLayout) itemView.findViewById(R.id.app_offers_relative_layout);
			offerFrame = (FrameLayout) itemView.findViewById(R.id.app_offer_frameLayout);
			// The aliases copy references after the lookups, so they must stay below the
			// `findViewById` calls or they would be null.
			statusView = offerFrame;
			offerImage = appIcon;
			titleText = appName;
			countText = ratingText;
			secondCountText = downloadsText;
			infoText = categoryText;
			subTextView = descriptionText;
			subTextDivider = lineView;
			actionView = amountFrame;
			detailsView = offersLayout;
		}
		else if(viewType==1) {
			// Banner rows leave every offer view and alias null, so code handling type 1 may touch
			// only `bannerImage` and `container`.
			bannerImage = (ImageView) itemView.findViewById(R.id.bannerImageViewOffers);
		}

	}
}
