/*
 * Forwards every click to the adapter's refreshData; which view was clicked is ignored.
 */
package com.zenrilia.adapters;

import android.view.View;

final class ParentRefreshClickListener implements View.OnClickListener {

    final ExpandableMenuAdapter adapter;

    ParentRefreshClickListener(ExpandableMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.refreshData();
    }
}
