/*
 * Holds the four views of one notification row, found once, and turns a tap anywhere on the row
 * into NotificationAdapter.actionHandler.onPageChanged with the row's current position.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.freeb.app.R;

final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView title;
    TextView date;
    ImageView image;
    RelativeLayout layout;

    final NotificationAdapter adapter;

    public NotificationViewHolder(NotificationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(R.id.notificationTitle);
        this.date = (TextView) view.findViewById(R.id.notificationDate);
        this.image = (ImageView) view.findViewById(R.id.notificationImage);
        this.layout = (RelativeLayout) view.findViewById(R.id.layoutNotification);

        // The click listener is on the whole row, so taps on the title, date or image all reach
        // onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NotificationAdapter.setActionHandler must have been called before any row is tapped.
        NotificationAdapter.actionHandler.onPageChanged(getPosition());
    }
}
