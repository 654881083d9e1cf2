/*
 * Drives a ListView of offers with two row layouts. Offer types APP and OTHERS, and any
 * unrecognised type, use the offer layout, while BANNER uses the banner layout. getView reuses
 * recycled rows through the OfferViewHolder4 kept in their tag, fills them from the CoreDataObject
 * at that position and loads images with Universal Image Loader. It also plays a slide animation
 * that depends on scroll direction. Fields kept across calls decide which rows are visible and
 * which way rows animate, so the result depends on the order in which rows are bound.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.dataobjects.CoreDataObject;

import in.freeb.app.R;

import java.util.ArrayList;

/**
 * Adapter showing offer rows and banner rows
 */

public final class OffersAdapter3 extends BaseAdapter {
    public String title = "";
    Context context;
    /**
     * Loaded once from assets for rupee amounts. It stays null if loading fails.
     */
    Typeface rupeeTypeface;
    /**
     * Together with firstCardPosition, lets only one row past index 1 be visible: the first
     * eligible one bound, remembered by its position. -1 means none has been chosen yet.
     */
    boolean firstCardShown;
    private int firstCardPosition = -1;
    private ListView listView;
    private ArrayList<CoreDataObject> offers;
    /**
     * Set in getView only to tell the new holder which views to look up.
     */
    private int currentViewType = -1;
    /**
     * Position of the row animated last, compared with the next position to choose the slide
     * direction. Starting at -1 makes the first row slide up.
     */
    private int lastPosition = -1;

    public OffersAdapter3(Context context,
                          ArrayList<CoreDataObject> dataObjects, ListView listView) {
        this.context = context;
        this.offers = dataObjects;
        try {
            this.rupeeTypeface = Typeface.createFromAsset(
                    this.context.getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        this.listView = listView;
    }

    /**
     * && binds tighter than ||, so this reads as (list set and type APP) or (list set and type
     * OTHERS). The result is 0 for those two types and 1 for BANNER. Any other type, a null list
     * or a logged exception, such as a null offer type, also gives 0.
     */
    public int getItemViewType(int position) {
        try {
            if (offers != null
                    && offers.get(position).getOfferType().equals("APP")
                    || offers != null
                    && offers.get(position).getOfferType().equals("OTHERS")) {
                return 0;
            } else if (offers != null
                    && offers.get(position).getOfferType().equals("BANNER")) {
                return 1;
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return 0;
    }

    /**
     * Must match the two values returned by getItemViewType, so the ListView hands a recycled view
     * only to rows of the same type.
     */
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The adapter needs a non-null list here, unlike the null-checked lookups elsewhere.
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoreDataObject dataObject = null;
        OfferViewHolder4 holder = null;
        this.currentViewType = 0;
        int viewType = getItemViewType(position);
        {
            String guid = "";
            String iconUrl = "";
            String amount = "";
            String longDescription = "";
            String actionType = "";
            String packageName = "";
            String[] splitActionType = null;
            String category = "";

            if (offers != null) {
                if (offers.size() > 0) {
                    dataObject = offers.get(position);
                    guid = dataObject.getOfferType();
                    iconUrl = dataObject.getIconUrl();
                    amount = dataObject.getAmount();
                    packageName = dataObject.getDownloadsInfo();
                    longDescription = dataObject.getDescription();
                    category = dataObject.getCategory();
                    // The name text on the row comes from this last assignment, the app name.
                    packageName = dataObject.getAppName();
                    try {
                        actionType = dataObject.getActionType();
                        splitActionType = actionType.split("\\|");
                    } catch (Exception e) {
                        splitActionType = null;
                    }
                }
            }
            try {
                // A new row inflates the layout for its type and stores a holder in the tag. A
                // recycled row reads that holder back, which relies on the ListView recycling
                // views by type.
                if (convertView == null) {
                    LayoutInflater mInflater = ((Activity) context)
                            .getLayoutInflater();
                    if (viewType == 0) {
                        convertView = mInflater.inflate(
                                R.layout.new_app_offer_layout, parent, false);

                        this.currentViewType = 0;
                        holder = new OfferViewHolder4(this, convertView,
                                this.currentViewType);
                    } else if (viewType == 1) {
                        convertView = mInflater.inflate(R.layout.banner_view,
                                parent, false);
                        this.currentViewType = 1;
                        holder = new OfferViewHolder4(this, convertView,
                                this.currentViewType);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (OfferViewHolder4) convertView.getTag();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

            try {
                if (viewType == 0) {
                    try {
                        // Status flag "1" collapses the card with GONE, and any other value shows
                        // it. The row view's own visibility is decided again at the end of
                        // getView.
                        if (dataObject.getStatusFlag().equals("1")) {
                            holder.card.setVisibility(View.GONE);
                        } else {
                            holder.card.setVisibility(View.VISIBLE);
                        }
                        convertView.setVisibility(View.VISIBLE);
                        try {
                            // The no_image drawable stands in for an empty URL, a failed load and
                            // a load in progress. Loaded icons are cached in memory.
                            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                    .showImageForEmptyUri(R.drawable.no_image)
                                    .showImageOnFail(R.drawable.no_image)
                                    .showImageOnLoading(R.drawable.no_image)
                                    .cacheInMemory().build();
                            ImageLoader.getInstance().displayImage(iconUrl,
                                    holder.icon, defaultOptions);
                        } catch (Exception e) {
                            // a failed icon load leaves the row as it is
                        }
                        holder.name.setText(packageName);
                        try {
                            dataObject.getDownloadsInfo().split("\\|");
                        } catch (Exception e) {
                        }
                        // The rating info is split on '|', giving rating first and downloads
                        // second. For example "4.2|10K+" shows 4.2 and 10K+. Null rating info
                        // shows 0 for both.
                        try {
                            String gd[] = dataObject.getRatingInfo().split("\\|");
                            holder.rating.setText(gd[0]);

                        } catch (Exception e) {
                            holder.rating.setText("0");
                        }
                        try {
                            String gd[] = dataObject.getRatingInfo().split("\\|");
                            // With no second part, the downloads text shows 0.
                            holder.downloads.setText(gd[1]);

                        } catch (Exception e) {
                            holder.downloads.setText("0");
                        }
                        try {
                            // showRupee "true", in any case, switches to the rupee typeface and
                            // prefixes R.string.rs to the amount. The text is parsed as HTML, and
                            // LinkMovementMethod makes any links in it tappable.
                            if (dataObject.getShowRupee() != null
                                    && dataObject.getShowRupee()
                                    .equalsIgnoreCase(
                                            "true")) {
                                holder.amount.setTypeface(rupeeTypeface);
                                holder.amount
                                        .setText(Html
                                                .fromHtml(context
                                                        .getResources()
                                                        .getString(
                                                                R.string.rs)
                                                        + amount));
                                holder.amount
                                        .setMovementMethod(LinkMovementMethod
                                                .getInstance());
                            } else {
                                holder.amount.setTypeface(Typeface.DEFAULT_BOLD);
                                holder.amount
                                        .setText(Html.fromHtml(amount));
                                holder.amount
                                        .setMovementMethod(LinkMovementMethod
                                                .getInstance());
                            }
                        } catch (Exception e) {

                        }
                        try {
                            // The category is rewritten and wrapped in parentheses. For example
                            // "Games(Puzzle)" becomes "(Games,Puzzle)".
                            category = category.replace("(", ",");
                            category = category.replace(")", "");
                            holder.category.setText("(" + category + ")");
                            // A null or empty description hides the description view entirely.
                            if (longDescription != null
                                    && longDescription
                                    .length() > 0) {
                                holder.description
                                        .setVisibility(View.VISIBLE);
                                holder.description
                                        .setText(longDescription);
                            } else {
                                holder.description
                                        .setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    } catch (Resources.NotFoundException e) {
                        Crashlytics.logException(e);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }// New Banner View
                } else if (viewType == 1) {
                    try {
                        // Banner rows use banner_place_holder for an empty URL, a failed load and
                        // a load in progress.
                        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(R.drawable.banner_place_holder)
                                .showImageOnFail(R.drawable.banner_place_holder)
                                .showImageOnLoading(R.drawable.banner_place_holder)
                                .cacheInMemory().build();
                        ImageLoader.getInstance().displayImage(
                                dataObject.getBannerUrl(), holder.bannerImage, defaultOptions);
                    } catch (Resources.NotFoundException e) {
                        Crashlytics.logException(e);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }

        if (convertView != null) {
            try {
                // Moving to a higher position than the last animated one plays up_from_bottom, and
                // otherwise down_from_up. Binding 3 after 2 slides up, while going back to 1
                // slides down.
                Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_up);
                convertView.startAnimation(animation);
                lastPosition = position;

            } catch (Resources.NotFoundException e) {
                Crashlytics.logException(e);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // Rows 0 and 1, and rows with status "1", become INVISIBLE but keep their space. Of the
        // other rows only the first one bound is shown, and again each time that position is
        // rebound. For example binding 0 to 4 with no flags shows only row 2, and returning to row
        // 2 later shows it again.
        if (position > 1 && !dataObject.getStatusFlag().equals("1")) {
            if (!firstCardShown || position == firstCardPosition) {
                if (viewType == 0) {
                    convertView.setVisibility(View.VISIBLE);
                    // Offer rows also reveal the pointing-hand view, while banner rows have none.
                    holder.pointingHand.setVisibility(View.VISIBLE);
                    firstCardShown = true;
                    firstCardPosition = position;
                } else if (viewType == 1) {
                    convertView.setVisibility(View.VISIBLE);
                    firstCardShown = true;
                    firstCardPosition = position;

                }
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


}
