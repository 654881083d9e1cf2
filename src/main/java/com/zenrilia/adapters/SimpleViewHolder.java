/*
 * Row holder that keeps only the row's root view and the owning ProductListAdapter, with no
 * subview lookups.
 */
package com.zenrilia.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    final ProductListAdapter owner;
    public SimpleViewHolder(ProductListAdapter owner, View v) {
        super(v);
        this.owner = owner;
    }
}
