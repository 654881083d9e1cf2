/*
 * Holds the views of one row in the offers list, for two layouts chosen by the constructor's
 * second argument. For the offer row it looks up the icon, texts, amount frame and layout parts
 * once, then points the second set of names at the same views. For the banner row it looks up only
 * the banner image. Views a layout lacks stay null, so callers must use the set matching the row's
 * type.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class OfferViewHolder2 extends RecyclerView.ViewHolder
{

  public TextView appName;
  public TextView amountText;
  public TextView categoryText;
  public TextView descriptionText;
  public TextView downloadsText;
  public TextView ratingText;
  public ImageView appIcon;
  /**
   * The row's inflated root, also used as the card view.
   */
  public View rootView;
  public FrameLayout amountFrame;
  public RelativeLayout offersLayout;
  public ImageView bannerImage;
  public FrameLayout offerFrame;
  public View lineView;
  public ImageView rupeeBackground;

  /*
   * The names OffersAdapter and its click listeners use. They hold the views above, from the same
   * layout: the card is the row, the merchant name is the app name, the cashback is the amount,
   * the title is the category and the two details are "rating|downloads".
   */
  public View cardView;
  public FrameLayout tagView;
  public ImageView offerImage;
  public ImageView imageView;
  public TextView merchantNameText;
  public TextView offerView;
  public FrameLayout amountView;
  public View actionView;
  public TextView cashbackText;
  public TextView titleText;
  public TextView detailFirstText;
  public TextView detailSecondText;
  public View descriptionDivider;
  
  /**
   * The second argument selects the layout, not a list index: 0 is the offer row, 1 is the banner
   * row, and any other value binds only the root.
   */
  public OfferViewHolder2(View rootView, int position)
  {
    super(rootView);
    this.rootView = rootView;
    cardView = rootView;
    if (position == 0)
    {
      rupeeBackground = (ImageView)this.rootView.findViewById(R.id.iv_rupee_bg);
      amountFrame = (FrameLayout)this.rootView.findViewById(R.id.frameLayoutAmount);
      lineView = this.rootView.findViewById(R.id.lineView);
      appIcon = (ImageView)this.rootView.findViewById(R.id.iv_app_icon);
      appName = (TextView)this.rootView.findViewById(R.id.tv_app_name);
      amountText = (TextView)this.rootView.findViewById(R.id.tv_amount);
      categoryText = (TextView)this.rootView.findViewById(R.id.tv_app_category);
      descriptionText = (TextView)this.rootView.findViewById(R.id.tv_app_description);
      downloadsText = (TextView)this.rootView.findViewById(R.id.app_downloads);
      ratingText = (TextView)this.rootView.findViewById(R.id.app_rating);
      offersLayout = (RelativeLayout)this.rootView.findViewById(R.id.app_offers_relative_layout);
      offerFrame = (FrameLayout)this.rootView.findViewById(R.id.app_offer_frameLayout);
      // Each alias refers to the same object as its lookup above, so setting text or visibility
      // through either name changes the same view.
      tagView = offerFrame;
      offerImage = appIcon;
      imageView = appIcon;
      merchantNameText = appName;
      offerView = appName;
      amountView = amountFrame;
      actionView = amountFrame;
      cashbackText = amountText;
      titleText = categoryText;
      detailFirstText = ratingText;
      detailSecondText = downloadsText;
      descriptionDivider = lineView;
    }
    else
    {
      if(position == 1)
      {
       bannerImage = (ImageView)this.rootView.findViewById(R.id.bannerImageViewOffers);
      } 
    }
  }



}
