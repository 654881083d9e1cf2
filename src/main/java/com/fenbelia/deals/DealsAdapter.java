package com.fenbelia.deals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.reporting.errors.ErrorLogger;
import com.fenbelia.dataobjects.DealDataObject;
import com.fenbelia.deals2.DealListHolder;

import in.freeb.app.R;

import java.util.ArrayList;

final class DealsAdapter extends RecyclerView.Adapter<DealViewHolder> {
    private final TypedValue typedValue;
    ArrayList<DealDataObject> deals;
    Context context;
    private int mBackground;
    private int selectedPosition;
    private int rowColors[];
    final DealsFragment fragment;

    @Override
    public final void onBindViewHolder(final DealViewHolder dealViewHolder, final int position) {
        // A row whose redirect URL starts with "BANNER|" (any case) is hidden. If reading the URL
        // throws, the error is logged and the row is bound as a normal deal.
        final DealDataObject dealDataObject = deals.get(position);
        String banneResString = "";

        try {
            banneResString = dealDataObject.getRedirectUrl().split("\\|")[0];
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        if (banneResString.equalsIgnoreCase("BANNER")) {
            try {
                // GONE collapses the row, but it still counts in getItemCount.
                dealViewHolder.rootLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            try {
                dealViewHolder.rootLayout.setVisibility(View.VISIBLE);
                dealViewHolder.descriptionView.setText(dealDataObject.getDealId());
                dealViewHolder.nameView.setText(dealDataObject.getBrand());
                dealViewHolder.nameView.setTextColor(this.fragment.getResources().getColor(R.color.lower_text_color));
                // A terms URL of exactly "0" is shown as "FREE"; any other value is shown as the
                // price text.
                if (dealDataObject.getTermsUrl().equalsIgnoreCase("0")) {
                    dealViewHolder.priceView.setText("FREE");
                } else {
                    dealViewHolder.priceView.setText(dealDataObject.getTermsUrl());

                }

                    if (!dealDataObject.isValid()) {
                        dealDataObject.getDealId();
                        fragment.loadBannerImage(false, dealViewHolder.dealerImageView, dealDataObject.getImageUrl(), dealViewHolder.nameView);
                        dealViewHolder.priceView.setVisibility(View.VISIBLE);
                        // Invalid deals are dropped from the shared DealListHolder list each time
                        // they are bound.
                        DealListHolder.deals.remove(dealDataObject);
                    } else {
                        dealDataObject.getDealId();
                        fragment.loadBannerImage(true, dealViewHolder.dealerImageView, dealDataObject.getImageUrl(), dealViewHolder.nameView);
                        dealViewHolder.priceView.setVisibility(View.VISIBLE);

                        // Rating is quantity times price, e.g. 3 * "2.5" gives 7.5. A price that
                        // is not a number throws here, which skips the list update; the click
                        // listener is then set in the catch below.
                        dealDataObject.setRating((float) dealDataObject.getQuantity() * Float.valueOf(dealDataObject.getPrice()));

                        // Removing and then adding moves an existing entry to the end, so the
                        // shared list keeps one copy per equal deal.
                        if (DealListHolder.deals.contains(dealDataObject)) {
                            DealListHolder.deals.remove(dealDataObject);
                            DealListHolder.deals.add(dealDataObject);
                        } else {
                            DealListHolder.deals.add(dealDataObject);
                        }
                    }
                // The listener keeps the position from bind time, not a live one.
                dealViewHolder.rootLayout.setOnClickListener(new DealClickListener(this, position, dealViewHolder));
            } catch (Exception e) {
                e.printStackTrace();
                dealViewHolder.rootLayout.setOnClickListener(new DealClickListener(this, position, dealViewHolder));
            }
        }

    }

    @Override
    public final DealViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        View inflate;
        // Passing false leaves attaching the row to RecyclerView.
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_deals_front_new_design, viewGroup, false);
        inflate.setBackgroundResource(mBackground);
        return new DealViewHolder(this, inflate);
    }


    public DealsAdapter(final DealsFragment fragment, final Context context, final ArrayList list) {
        super();
        typedValue = new TypedValue();
        selectedPosition = -1;
        rowColors = new int[]{R.color.one, R.color.two, R.color.three, R.color.four, R.color.five};
        this.fragment = fragment;
        deals = list;
        this.context = context;
        // Resolved once, so every row gets the theme's selectable (pressed-state) background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    public final int getItemCount() {
        return deals.size();
    }
}
