/*
 * Feeds a ListView with three kinds of offer rows: app offers with a nonzero amount, app offers
 * with amount "0" shown in the youtube_specific_offer layout, and banners. getItemViewType sorts
 * each CoreDataObject into one of these kinds. getView inflates the matching layout only when no
 * recycled view is given, caches its children in an OfferViewHolder3 tag, then binds text, colors,
 * images and a click listener that opens the offer. Colors and the bottom bar text arrive as
 * pipe-separated strings and are read by index. Most binding steps sit in try blocks that log
 * failures to Crashlytics instead of throwing.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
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

public final class OffersAdapter2 extends BaseAdapter {

    public String title = "";
    Context context;
    ArrayList<CoreDataObject> offers;

    /**
     * The layout kind handed to OfferViewHolder3 at inflation time; it starts as 0 on every
     * getView call.
     */
    private int viewType = -1;
    /**
     * The last bound position, which decides the direction of the entry animation; -1 means no row
     * has been bound yet, so the first row slides up from the bottom.
     */
    private int lastPosition = -1;
    /**
     * Kept only to change the divider height; that setting applies to the whole list, so the most
     * recently bound app row decides it for all rows.
     */
    private ListView listView;

    Typeface rupeeTypeface;

    public OffersAdapter2(final Context context, final ArrayList<CoreDataObject> offers, final ListView lvOffers) {

        this.context = context;
        this.offers = offers;

        try {
            // The font must be packaged in assets under this exact name; if loading fails, the
            // error is logged and rupeeTypeface stays null.
            rupeeTypeface = Typeface.createFromAsset(OffersAdapter2.this.context.getAssets(), "Rupee_Foradian.ttf");
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        listView = lvOffers;
    }

    @Override
    public int getItemViewType(final int position) {
        // Maps "APP" to 0, or to 2 when its amount is "0", and "BANNER" to 1. Any other type, a
        // null list or a failed lookup falls back to 0. Every result must stay below
        // getViewTypeCount().
        try {
            // The offer type is matched with case, while the "0" amount test ignores case.
            if (offers != null && offers.get(position).getOfferType().equals("APP"))
                return "0".equalsIgnoreCase(offers.get(position).getAmount()) ? 2 : 0;
            else if (offers != null && offers.get(position).getOfferType().equals("BANNER"))
                return 1;
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds mean that zero-amount app offers (type 2) are recycled only into their own
        // layout, never into an app_offers or banner view.
        return 3;
    }

    @Override
    public int getCount() {
        // offers must not be null here; an empty list gives no rows.
        return offers.size();
    }

    @Override
    public Object getItem(int i) {
        return offers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View offerView, ViewGroup parent) {

        // This default reaches the holder if neither inflation branch sets a kind.
        viewType = 0;
        int type = getItemViewType(position);
        // Type 2 rows are app offers too; the amount picks their layout below.
        if (type == 2)
            type = 0;

        String appImage = "";
        String amount = "";
        String description = "";
        String category = "";
        String appName = "";
        String installText = "";
        String earnText = "";
        CoreDataObject coreDataObject = null;

        // If the list is null or empty, coreDataObject stays null and every string stays empty, so
        // the binding below throws and the errors are logged.
        if (offers != null && offers.size() > 0) {

            coreDataObject = offers.get(position);
            coreDataObject.getOfferType();

            appImage = coreDataObject.getImageUrl();
            amount = coreDataObject.getAmount();

            coreDataObject.getColors();
            description = coreDataObject.getDescription();
            category = coreDataObject.getCategory();
            appName = coreDataObject.getAppName();

            try {
                final String bottomBarText = coreDataObject.getBottomBarText();
                // For example, "Earn 10|INSTALL" gives earnText "Earn 10" and installText
                // "INSTALL". Text without a pipe throws at index 1 before either is set, so both
                // stay empty.
                String[] installAndEarn = bottomBarText.split("\\|");
                installText = installAndEarn[1];
                earnText = installAndEarn[0];
            }
            catch (Exception e) {
                Crashlytics.logException(e);
            }

        }

        OfferViewHolder3 holder = null;
        try {
            // A null offerView means there is no recycled row, so a layout is inflated and its
            // holder attached as the tag; otherwise the tag from the earlier inflation is reused.
            if (offerView == null) {

                // context must be an Activity for this cast to succeed.
                final LayoutInflater inflater = ((Activity) context).getLayoutInflater();

                if (type == 0) {

                    // An amount of "0" chooses the youtube_specific_offer layout, which matches
                    // type 2 in getItemViewType.
                    if (coreDataObject.getAmount().equalsIgnoreCase("0"))
                        offerView = inflater.inflate(R.layout.youtube_specific_offer, parent, false);
                    else
                        offerView = inflater.inflate(R.layout.app_offers, parent, false);

                    viewType = 0;
                }
                else if (type == 1) {
                    offerView = inflater.inflate(R.layout.banner_view, parent, false);
                    viewType = 1;
                }

                holder = new OfferViewHolder3(OffersAdapter2.this, offerView, viewType);
                offerView.setTag(holder);
            }
            else {

                holder = (OfferViewHolder3) offerView.getTag();
            }
        }
        catch (final Exception ignore) {
            Crashlytics.logException(ignore);
        }

        try {
            if (type == 0) {

                // The zero-amount branch does the same work as the paid branch below, but without
                // amount, install or earn text and without color index 3.
                if (coreDataObject.getAmount().equalsIgnoreCase("0")) {

                    // A null-item flag of "1" hides the offer frame, shows nullItemLayout and sets
                    // the list dividers to 0; any other value shows the offer and sets a 7-pixel
                    // divider.
                    if (coreDataObject.getNullItemFlag().equals("1")) {
                        holder.nullItemLayout.setVisibility(View.VISIBLE);
                        holder.offerFrame.setVisibility(View.GONE);
                        listView.setDividerHeight(0);
                    }
                    else {
                        holder.nullItemLayout.setVisibility(View.GONE);
                        holder.offerFrame.setVisibility(View.VISIBLE);

                        // COMPLEX_UNIT_PX returns the value unchanged, so d is 7 pixels on every
                        // screen density.
                        float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 7, context.getResources().getDisplayMetrics());
                        listView.setDividerHeight((int) d);
                    }

                    offerView.setVisibility(View.VISIBLE);

                    // cacheInMemory keeps decoded icons in memory, and no_image is shown while
                    // loading, on failure and for an empty URL.
                    final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).showImageOnLoading(R.drawable.no_image).cacheInMemory().build();
                    ImageLoader.getInstance().displayImage(appImage, holder.icon, options);

                    holder.appName.setText(appName);

                    // Colors are split on '|' and read by position: 0 title, 1 category, 2
                    // description, 3 earn text, 4 background. Index 0 is parsed outside the inner
                    // try, so a bad title color jumps to the outer catch and the row gets no click
                    // listener.
                    String[] titleColors = coreDataObject.getColors().split("\\|");
                    holder.appName.setTextColor(Color.parseColor(titleColors[0]));

                    holder.category.setText(category);
                    holder.description.setText(description);

                    // A missing entry, for example when only three colors are given, throws at the
                    // first absent index and skips the remaining setters in this block.
                    try {
                        holder.category.setTextColor(Color.parseColor(titleColors[1]));
                        holder.description.setTextColor(Color.parseColor(titleColors[2]));
                        holder.offersLayout.setBackgroundColor(Color.parseColor(titleColors[4]));
                    }
                    catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                }
                else {

                    if (coreDataObject.getNullItemFlag().equals("1")) {
                        holder.nullItemLayout.setVisibility(View.VISIBLE);
                        holder.offerFrame.setVisibility(View.GONE);
                        listView.setDividerHeight(0);
                    }
                    else {
                        holder.nullItemLayout.setVisibility(View.GONE);
                        holder.offerFrame.setVisibility(View.VISIBLE);

                        float d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 7, context.getResources().getDisplayMetrics());
                        listView.setDividerHeight((int) d);
                    }

                    offerView.setVisibility(View.VISIBLE);

                    final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).showImageOnLoading(R.drawable.no_image).cacheInMemory().build();
                    ImageLoader.getInstance().displayImage(appImage, holder.icon, options);

                    holder.appName.setText(appName);

                    String[] titleColors = coreDataObject.getColors().split("\\|");
                    holder.appName.setTextColor(Color.parseColor(titleColors[0]));

                    // ShowRupee "true", in any case, adds the rs string in front of the amount and
                    // uses the rupee font; otherwise the amount is plain bold. Both paths parse
                    // the text as HTML, and LinkMovementMethod makes any links in it tappable.
                    if (coreDataObject.getShowRupee() != null && coreDataObject.getShowRupee().equalsIgnoreCase("true")) {
                        holder.amount.setTypeface(rupeeTypeface);
                        holder.amount.setText(Html.fromHtml(context.getResources().getString(R.string.rs) + amount));
                        holder.amount.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    else {
                        holder.amount.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.amount.setText(Html.fromHtml(amount));
                        holder.amount.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    holder.category.setText(category);
                    holder.description.setText(description);

                    try {
                        // These texts come from the bottom bar split above and are empty strings
                        // if that split failed.
                        holder.installButton.setText(installText);
                        holder.earnCashTextView.setText(earnText);

                        holder.category.setTextColor(Color.parseColor(titleColors[1]));
                        holder.description.setTextColor(Color.parseColor(titleColors[2]));
                        holder.earnCashTextView.setTextColor(Color.parseColor(titleColors[3]));
                        holder.offersLayout.setBackgroundColor(Color.parseColor(titleColors[4]));
                    }
                    catch (Exception e) {
                        Crashlytics.logException(e);
                    }

                }
            }
            else if (type == 1) {

                // Banner rows show only the image from getBannerUrl; banner_place_holder appears
                // while loading, on failure and for an empty URL.
                final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.banner_place_holder).showImageOnFail(R.drawable.banner_place_holder).showImageOnLoading(R.drawable.banner_place_holder).cacheInMemory().build();
                ImageLoader.getInstance().displayImage(coreDataObject.getBannerUrl(), holder.bannerImage, options);
            }

            // Each bind creates a new listener for this position, so a recycled view opens the
            // offer it now shows.
            offerView.setOnClickListener(new OfferClickListener3(OffersAdapter2.this, position));
        }
        catch (final Resources.NotFoundException ignore) {
            Crashlytics.logException(ignore);
        }
        catch (final Exception e) {
            Crashlytics.logException(e);
        }

        try {
            // apply animation
            if (offerView != null) {
                // A position above lastPosition uses up_from_bottom, otherwise down_from_up:
                // binding 5 after 4 slides up, then binding 3 slides down. The animation runs on
                // every bind, recycled views included.
                Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_up);
                offerView.startAnimation(animation);
                lastPosition = position;
            }
        }
        catch (final Resources.NotFoundException ignore) {
            Crashlytics.logException(ignore);
        }
        catch (final Exception e) {
            Crashlytics.logException(e);
        }

        return offerView;
    }
}
