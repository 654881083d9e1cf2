/*
 * Handles taps on group rows of the activity's expandable menu list. It first highlights the
 * group, if the adapter exists, and then lets the activity act on the tapped group.
 */
package com.zenrilia.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.reporting.errors.ErrorLogger;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ActivityMain activity;

    GroupClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        try {
            if (this.activity.listAdapter != null) {
                // A child position of -1 is passed for a selection made at group level.
                this.activity.listAdapter.setSelectedPosition(groupPosition, -1);
                this.activity.listAdapter.notifyDataSetChanged();
            }
            this.activity.handleMenuGroupClick(groupPosition);
            // Returning false lets ExpandableListView run its default expand and collapse
            // handling.
            return false;
        }
        catch (Exception exception) {
            ErrorLogger.logException(exception);
            return false;
        }
    }
}
