/*
 * Feeds ContentDataObject items into a RecyclerView of service rows. onCreateViewHolder inflates
 * list_item_services and wraps it in a ServiceViewHolder that keeps a reference back to this
 * adapter, whose items, context and fragment it reads when a row is tapped. onBindViewHolder draws
 * either a coloured header row or a normal row with title, description and a remote image.
 */
package com.zenrilia.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenrilia.dataobjects.ContentDataObject;

import in.freeb.app.R;

import java.util.ArrayList;

public final class ServicesAdapter extends RecyclerView.Adapter {

    ArrayList<ContentDataObject> items;
    Context context;
    final ServicesFragment fragment;

    public ServicesAdapter(ServicesFragment fragment, Context mContext, ArrayList<ContentDataObject> items) {
        super();
        this.fragment = fragment;
        this.context = mContext;
        this.items = items;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder cellViewHolder = (ServiceViewHolder) holder;
        try {
            cellViewHolder.name.setMovementMethod(LinkMovementMethod.getInstance());
            // an item with a colour tag is the header row
            if (!items.get(position).getTag().equalsIgnoreCase("")) {
                if (position == 0) {
                    cellViewHolder.name.setText(Html.fromHtml(items.get(position).getTitle()));
                    // Tag and note are colour strings for Color.parseColor, such as "#2196f3"; an
                    // unparseable value throws and the rest of the header styling is skipped.
                    cellViewHolder.name.setTextColor(Color.parseColor(items.get(position).getTag()));
                    cellViewHolder.layout.setBackgroundColor(Color.parseColor(items.get(position).getNote()));
                    cellViewHolder.description.setVisibility(View.GONE);
                    cellViewHolder.image.setVisibility(View.GONE);
                    cellViewHolder.name.setTextSize(16);
                }
            } else {
                cellViewHolder.name.setText(Html.fromHtml(items.get(position).getTitle()));
                // Normal rows take description text from getThumbnailUrl and the image URL from
                // getDescription.
                cellViewHolder.description.setText(Html.fromHtml(items.get(position).getThumbnailUrl()));
                // no_image is shown while loading, for an empty URL and on failure; cacheInMemory
                // keeps decoded images in memory for reuse as rows scroll.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).showImageOnLoading(R.drawable.no_image).cacheInMemory().build();
                ImageLoader.getInstance().displayImage(items.get(position).getDescription(), cellViewHolder.image, options);
            }
        } catch (Exception e) {}
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_services, viewGroup, false);
        return new ServiceViewHolder(this, itemView);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // the header row gets its own view type so its styled holder is never reused for a normal row
        return position == 0 && !"".equalsIgnoreCase(items.get(position).getTag()) ? 1 : 0;
    }
}
