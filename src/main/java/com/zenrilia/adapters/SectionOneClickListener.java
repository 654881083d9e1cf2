/*
 * Forwards every click to ExpandableMenuAdapter.openHistory with the owning adapter and the fixed
 * section index 1; the clicked view is ignored.
 */
package com.zenrilia.adapters;

import android.view.View;

final class SectionOneClickListener implements View.OnClickListener {

    final ExpandableMenuAdapter adapter;

    SectionOneClickListener(ExpandableMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ExpandableMenuAdapter.openHistory(adapter, 1);
    }
}
