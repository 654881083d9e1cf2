/*
 * Binds stored push notifications to RecyclerView rows and lets the user reorder them by dragging
 * and delete them by swiping, with a Snackbar to undo. Each row shows the title, a time formatted
 * from an epoch-millisecond timestamp, an icon chosen from the screen field and the item's
 * background color. A swipe deletes the item from AppDatabase by key, removes it from the list and
 * hands it to UndoDeleteClickListener, which uses the package-visible items, activity and
 * undoPending to put it back. Row clicks go through the static actionHandler, which must be set
 * before any row is tapped.
 */
package com.zenrilia.adapters;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.activities.ActivityNotification;
import com.zenrilia.dragswipe.DragSwipeListener;
import com.zenrilia.database.AppDatabase;
import com.zenrilia.listeners.PageChangeListener;
import com.fenbelia.dataobjects.GcmNotification;

import in.freeb.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class NotificationAdapter extends RecyclerView.Adapter implements DragSwipeListener {

    final Context context;
    /**
     * Holds the caller's list reference as passed; moves, swipes and undo all change that list in
     * place.
     */
    final ArrayList<GcmNotification> items;

    /**
     * Cleared when a swipe shows its Snackbar and set by UndoDeleteClickListener when Undo is
     * tapped.
     */
    Boolean undoPending = false;

    ActivityNotification activity;

    public NotificationAdapter(final Context context, final ArrayList<GcmNotification> items, ActivityNotification activity) {

        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent to get its layout params but is not attached,
        // because RecyclerView attaches it itself.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.notification_single_row, viewGroup, false);
        NotificationViewHolder rcv = new NotificationViewHolder(this, layoutView);
        return rcv;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder myViewHolder = (NotificationViewHolder) holder;

        // Cleared first because holders are reused; without this, a failed parse would leave the
        // previous row's date on screen.
        myViewHolder.date.setText("");
        try {
            // The timestamp is a string of epoch milliseconds. If it is not numeric, the date text
            // is left empty.
            String lastDateStamp = items.get(position).getTimestamp();
            long lastDateValue = Long.parseLong(lastDateStamp);
            // Formats in the device's default time zone and locale: hour, minute and am/pm, then
            // two spaces, then the short month, the day and the four-digit year.
            myViewHolder.date.setText(formatDate(lastDateValue, "h:mm a  MMM d, yyyy"));
        }
        catch (final NumberFormatException e) {
            Crashlytics.logException(e);
        }
        catch (final Exception e) {
            Crashlytics.logException(e);
        }

        myViewHolder.title.setText(items.get(position).getTitle());

        ImageView notificationImage = myViewHolder.image;
        String screen = items.get(position).getScreen();
        // Screen names are compared without regard to case. OFFER and OFFERS share one icon,
        // INVITE and SHARE_APPS share another, and any screen not listed gets the bell.
        if (screen.equalsIgnoreCase("OFFERS") || screen.equalsIgnoreCase("OFFER")) {
            notificationImage.setImageResource(R.drawable.offer);
        }
        else if (screen.equalsIgnoreCase("DEALS")) {
            notificationImage.setImageResource(R.drawable.deals);
        }
        else if (screen.equalsIgnoreCase("INVITE") || screen.equalsIgnoreCase("SHARE_APPS")) {
            notificationImage.setImageResource(R.drawable.share_notification);
        }
        else if (screen.equalsIgnoreCase("RECHARGE")) {
            notificationImage.setImageResource(R.drawable.recharge);
        }
        else if (screen.equalsIgnoreCase("CONTEST")) {
            notificationImage.setImageResource(R.drawable.contest);
        }
        else if (screen.equalsIgnoreCase("MONEY_TRANSFER")) {
            notificationImage.setImageResource(R.drawable.transfer);
        }
        else {
            notificationImage.setImageResource(R.drawable.bell);
        }

        myViewHolder.layout.setBackgroundColor(items.get(position).getBackgroundColor());
    }

    /**
     * Returns an empty string if formatting throws, so the date view stays blank.
     */
    private static String formatDate(long date, String format) {
        String formattedDate = "";
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat(format);
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);
            formattedDate = sdf.format(calendar.getTime());
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
        return formattedDate;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final boolean onItemMoved(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onItemSwiped(final int position) {

        try {

            // The database delete runs first and in its own try block, so the stored row is
            // removed even if the list update below fails.
            final AppDatabase databaseHandler = new AppDatabase(context);
            databaseHandler.deleteGcmNotification(items.get(position).getKey());
            databaseHandler.close();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        // backup of removed item for undo purpose
        final GcmNotification removedItem = items.get(position);

        // remove the item from recyclerview
        try {
            // removedItem is read before the remove, because removing shifts later items left and
            // position would then point at the next one.
            items.remove(position);
            notifyItemRemoved(position);
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {

            // Reset for each swipe, so a new Snackbar starts with no undo taken.
            undoPending = false;

            // The Snackbar is anchored to the activity's static root layout, and the undo listener
            // keeps both the original index and the item so it can reinsert them.
            Snackbar snackbar = Snackbar.make(ActivityNotification.getRootLayout(), "1 deleted.", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(context.getResources().getColor(R.color.newFreeBColor));
            snackbar.setAction("Undo", new UndoDeleteClickListener(this, position, removedItem));
            snackbar.show();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {

            // Checked after the removal, so deleting the last row switches the activity to its
            // empty state.
            if (items.size() == 0) {
                activity.showEmptyState();
            }
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Static, so one handler serves every NotificationAdapter and every row;
     * NotificationViewHolder calls it without checking for null.
     */
    static PageChangeListener actionHandler;

    public static void setActionHandler(final PageChangeListener actionHandler) {
        NotificationAdapter.actionHandler = actionHandler;
    }
}
