/*
 * Restores a swiped-away notification when Undo is tapped on its Snackbar. It puts the item back
 * into the adapter's list at the index it was removed from, hides the activity's empty state and
 * writes the item back to AppDatabase. The empty-state step and the database step each log their
 * own failure.
 */
package com.zenrilia.adapters;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.zenrilia.database.AppDatabase;
import com.fenbelia.dataobjects.GcmNotification;

final class UndoDeleteClickListener implements View.OnClickListener {

    final int position;
    final GcmNotification item;
    final NotificationAdapter adapter;

    UndoDeleteClickListener(NotificationAdapter adapter, int position, GcmNotification item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        adapter.undoPending = true;
        adapter.notifyItemInserted(position);
        // Uses the index from the time of the swipe; add shifts later items right, so the row
        // returns to its old slot if the list has not changed since.
        adapter.items.add(position, item);

        try {
            if (adapter.items.size() > 0)
                adapter.activity.hideEmptyState();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

        try {
            final AppDatabase databaseHandler = new AppDatabase(adapter.context);
            // Inserts a new row built from the item's own fields; the four string flags and the
            // final null are fixed values, not read from the item.
            databaseHandler.insertGcmNotification(item.getTitle(), item.getMessage(), item.getDescription(), item.getImageUrl(), item.getScreen(),
                    item.getSubScreen(), item.getPayload(), item.getTimestamp(), item.getLink(), item.getExtra(), item.getId(), item.getKey(), "0", "0", "1", "0", null);
            databaseHandler.close();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
        }

    }
}
