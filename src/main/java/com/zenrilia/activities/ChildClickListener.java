/*
 * Handles taps on child rows of the activity's expandable menu list. Only children of group 1
 * trigger a menu action, but every tap moves the adapter's highlighted selection to the tapped
 * child.
 */
package com.zenrilia.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.reporting.errors.ErrorLogger;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ActivityMain activity;

    ChildClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        try {
            // Only group 1 has actionable children; taps in other groups just update the
            // highlight.
            if (groupPosition == 1) {
                this.activity.handleMenuChildClick(childPosition);
            }
            this.activity.listAdapter.setSelectedPosition(groupPosition, childPosition);
            try {
                // notifyDataSetInvalidated is tried first, and if it throws, notifyDataSetChanged
                // refreshes the highlight instead. Returning false leaves the click unconsumed.
                this.activity.listAdapter.notifyDataSetInvalidated();
                return false;
            }
            catch (Exception exception) {
                this.activity.listAdapter.notifyDataSetChanged();
                ErrorLogger.logException(exception);
                return false;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
