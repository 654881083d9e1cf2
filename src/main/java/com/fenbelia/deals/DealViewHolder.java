package com.fenbelia.deals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

public final class DealViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView descriptionView;
    public ImageView dealerImageView;
    public TextView priceView;
    public final View rootView;
    public RelativeLayout rootLayout;
    final DealsAdapter adapter;

    /**
     * Looks up the row views once per holder so binding does not repeat findViewById. An id
     * missing from the row layout leaves its field null, and later calls on it land in the
     * adapter's catch blocks.
     */
    public DealViewHolder(final DealsAdapter adapter, final View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.rootView = rootView;
        descriptionView = (TextView) this.rootView.findViewById(R.id.textView_dealDesc);
        nameView = (TextView) this.rootView.findViewById(R.id.textView_dealName);
        priceView = (TextView) this.rootView.findViewById(R.id.textView_dealPrice);
        dealerImageView = (ImageView) this.rootView.findViewById(R.id.imageView_dealer);

        rootLayout = (RelativeLayout) this.rootView.findViewById(R.id.relativeLayout_deal_row_root);

    }
}
