/*
 * Forwards every click to ExpandableMenuAdapter.openHistory with the owning adapter and the fixed
 * section index 5; the clicked view is ignored.
 */
package com.zenrilia.adapters;

import android.view.View;

final class SectionFiveClickListener implements View.OnClickListener {

    final ExpandableMenuAdapter adapter;

    SectionFiveClickListener(ExpandableMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        ExpandableMenuAdapter.openHistory(adapter, 5);
    }
}
