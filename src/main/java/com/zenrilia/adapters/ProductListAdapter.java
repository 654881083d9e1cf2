/*
 * Feeds a RecyclerView from a list of CoreDataObject items, mapping each item's type string to a
 * row kind: "PRODUCT" becomes a product card, while "BANNER", any other type or an unreadable item
 * becomes a banner. onCreateViewHolder inflates the layout for the kind that getItemViewType
 * reports, and onBindViewHolder asks getItemViewType again for the same position so its casts
 * match the holder that was built. Product cards show images through the shared ImageLoader,
 * prices, a rating and a description. Both kinds route taps to a WebLinkClickListener that carries
 * the row's position.
 */
package com.zenrilia.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.dataobjects.CoreDataObject;

import in.freeb.app.R;

import java.util.ArrayList;

public final class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String placeholder = "";
    private RecyclerView recyclerView;
    Context context;
    ArrayList<CoreDataObject> items;
    LayoutInflater inflater;
    Typeface rupeeTypeface;
    private int selectedPosition = -1;

    /**
     * The context must be an Activity, since its layout inflater is taken through a cast. The list
     * is kept by reference, so the item count follows later changes made to that same list. A font
     * that fails to load is logged and leaves rupeeTypeface null.
     */
    public ProductListAdapter(
            Context context,
            ArrayList<CoreDataObject> items,
            RecyclerView recyclerView) {

        this.context = context;
        this.items = items;

        try {
            this.rupeeTypeface = Typeface.createFromAsset(this.context.getAssets(), "Rupee_Foradian.ttf");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        this.recyclerView = recyclerView;
        this.inflater = ((Activity) this.context).getLayoutInflater();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // 10 inflates a loading row, 1 a banner, and any other value, such as the 0 used for
        // products, a product card.
        if(viewType == 10) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_view, parent, false);
            holder = new SimpleViewHolder(this, v1);
        } else if(viewType ==1){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_view, parent, false);
            holder = new BannerViewHolder(this, v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shoping_list_item, parent, false);
            holder = new AppViewHolder(this, v);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        String appIcon = "";
        String brandIcon = "";
        String price = "";
        String originalPrice = "";
        String description = "";
        String productName = "";

        int viewType = getItemViewType(position);

        // One listener per bind, holding this position; products attach it to the offer frame and
        // banners attach it to the image.
        WebLinkClickListener webLinkClickListener = new WebLinkClickListener(this, position);

        if(viewType == 0) {
            
            CoreDataObject object = null;
            
            if(items!=null && items.size()>0){
                object =  items.get(position);
                appIcon = object.getProductImage();
                brandIcon = object.getLogo();
                price = object.getDiscountPrice();
                originalPrice = object.getOriginalPrice();
                description = object.getDescription();
                String packageName = object.getPackageName();
                productName = object.getName();
            }

            try {

                // "1" marks a placeholder item: the null-item layout is shown and the offer frame
                // hidden, while the rest of the binding still runs.
                if ("1".equals(object.getNullItemFlag())) {

                    ((AppViewHolder) holder).nullItemLayout.setVisibility(View.VISIBLE);
                    ((AppViewHolder) holder).offerFrame.setVisibility(View.GONE);
                    
                } else {

                    ((AppViewHolder) holder).nullItemLayout.setVisibility(View.GONE);
                    ((AppViewHolder) holder).offerFrame.setVisibility(View.VISIBLE);

                    Float padding = TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    7,
                                    context
                                            .getResources()
                                            .getDisplayMetrics());
                }
            }catch (Exception e){}

            // The no_image drawable stands in while loading, for an empty address and on failure,
            // and loaded images are cached in memory.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.no_image)
                    .showImageOnFail(R.drawable.no_image)
                    .showImageOnLoading(R.drawable.no_image)
                    .cacheInMemory()
                    .build();

            ImageLoader.getInstance().displayImage(appIcon,((AppViewHolder) holder).appIcon, options );
            ImageLoader.getInstance().displayImage(brandIcon,((AppViewHolder) holder).brandLogo, options );

            ((AppViewHolder) holder).appName.setText(productName);
            ((AppViewHolder) holder).category.setText(description);
            ((AppViewHolder) holder).price.setText(price);
            try {
                // An empty discounted price hides both the price and its rupee prefix.
                if(price.equals(""))
                {
                    ((AppViewHolder) holder).rupeePrefix.setVisibility(View.GONE);
                    ((AppViewHolder) holder).price.setVisibility(View.GONE);
                }
                else
                {
                    ((AppViewHolder) holder).rupeePrefix.setVisibility(View.VISIBLE);
                    ((AppViewHolder) holder).price.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){}
            ((AppViewHolder) holder).priceCut.setText(context.getResources().getString(R.string.rupees) + ". " + originalPrice);
            ((AppViewHolder) holder).priceCut
                    .setPaintFlags(((AppViewHolder) holder).priceCut.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);

            // The struck-through original price reads as the rupees string, a dot and the value,
            // and is hidden when no original price is given.
            try {
                if (originalPrice.equals("")) {
                    ((AppViewHolder) holder).priceCut.setVisibility(View.GONE);
                } else {
                    ((AppViewHolder) holder).priceCut.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){}

            //---------------- Rating -------------------------------------------------------------
            try{
                // The rating field packs two values around a "|": for "4.5|10K+" the bar shows 4.5
                // and the downloads text becomes "10K+". A null rating or an unparsable first part
                // sets the bar to 0 and logs the error.
                String ratings = object.getRating();
                String[] start = ratings.split("\\|");
                ((AppViewHolder) holder).ratingBar.setRating(Float.parseFloat(start[0]));
            }catch (Exception e){
                ((AppViewHolder) holder).ratingBar.setRating(0);
                Crashlytics.logException(e);
            }

            //---------------- Download stats -------------------------------------------------------------
            try{
                // Without a second part the index lookup throws and is swallowed, leaving the
                // downloads text as the holder last had it.
                if(object.getRating()!=null) {
                    String downloads = object.getRating();
                    String[] value = downloads.split("\\|");
                    ((AppViewHolder) holder).downloads.setText(value[1]);
                }
            }catch (Exception e){}


            ((AppViewHolder) holder).ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

            // A showRupee value of "true", in any letter case, switches the amount to the rupee
            // font; anything else, including null, uses the default bold font.
            if(object.getShowRupee()!= null && (object.getShowRupee().equalsIgnoreCase("true")))
            {
                ((AppViewHolder) holder).amount.setTypeface(rupeeTypeface);
                ((AppViewHolder) holder).amount.setMovementMethod(LinkMovementMethod.getInstance());
            }
            else
            {
                ((AppViewHolder) holder).amount.setTypeface(Typeface.DEFAULT_BOLD);
                ((AppViewHolder) holder).amount.setMovementMethod(LinkMovementMethod.getInstance());
            }

            try{
                // A non-empty description is shown together with its divider line; an empty or
                // null one hides both.
                if((description!=null) && (description.length()>0)) {
                    ((AppViewHolder) holder).description.setText(description);
                    ((AppViewHolder) holder).lineView.setVisibility(View.VISIBLE);
                    ((AppViewHolder) holder).description.setVisibility(View.VISIBLE);
                }
                else
                {
                    ((AppViewHolder) holder).description.setVisibility(View.GONE);
                    ((AppViewHolder) holder).lineView.setVisibility(View.GONE);
                }
            }catch (Exception e){}

            ((AppViewHolder) holder).rupeeBackground.setVisibility(View.GONE);
            ((AppViewHolder) holder).lineView.setVisibility(View.GONE);
            ((AppViewHolder) holder).description.setVisibility(View.GONE);
            ((AppViewHolder) holder).downloads.setVisibility(View.GONE);
            ((AppViewHolder) holder).offerFrame.setOnClickListener(webLinkClickListener);
        } else if(viewType == 1) {

            CoreDataObject object = null;

            if(items!=null && items.size()>0){
                object =  items.get(position);

            }

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_place_holder)
                    .showImageOnFail(R.drawable.banner_place_holder)
                    .showImageOnLoading(R.drawable.banner_place_holder)
                    .cacheInMemory()
                    .build();

            // Banners show the item's product image, with banner_place_holder used while loading,
            // for empty addresses and on failure.
            ImageLoader.getInstance().displayImage(object.getProductImage(),((BannerViewHolder) holder).bannerImage,options );

            ((BannerViewHolder) holder).bannerImage.setOnClickListener(webLinkClickListener);
        }
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Only an exact "PRODUCT" type gives 0. "BANNER" gives 1, and so does any other type, a null
     * list, a null type or an out-of-range position, whose exception is logged.
     */
    @Override
    public final int getItemViewType(int position) {

        try {
            if(items!=null && items.get(position).getType().equals("PRODUCT")){
                return 0;
            }
            if(items!=null && items.get(position).getType().equals("BANNER")) {
                return 1;
            }
        }catch (Exception e){ Crashlytics.logException(e);}

        return 1;
    }

    @Override
    public final int getItemCount() {
        // Reads the live size of the list, which must not be null.
        return items.size();
    }
}
