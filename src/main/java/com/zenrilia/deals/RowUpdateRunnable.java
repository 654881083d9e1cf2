/*
 * Applies the picked style to one deals row when the adapter's handler runs it. The title and
 * subtitle text turn white, the layout takes the given visibility, iconView is hidden, and
 * imageView is set to imageResource. bindRowState passes the promo image as iconView and the mask
 * image as imageView.
 */
package com.zenrilia.deals;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.freeb.app.R;

final class RowUpdateRunnable implements Runnable {
    final DealsAdapter adapter;
    final TextView titleView;
    final TextView subtitleView;
    final LinearLayout layout;
    final int visibility;
    final ImageView iconView;
    final ImageView imageView;
    final int imageResource;

    RowUpdateRunnable(DealsAdapter adapter, TextView titleView, TextView subtitleView, LinearLayout amountView, int viewState, ImageView categoryIconView, ImageView titleView1, int position) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        layout = amountView;
        visibility = viewState;
        iconView = categoryIconView;
        imageView = titleView1;
        imageResource = position;
    }

    @Override
    public final void run(){
        titleView.setTextColor(adapter.fragment.getResources().getColor(R.color.White));
        subtitleView.setTextColor(adapter.fragment.getResources().getColor(R.color.White));
        layout.setVisibility(visibility);
        // INVISIBLE, unlike GONE, keeps the promo image's space in the row layout.
        iconView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(imageResource);
    }
}
