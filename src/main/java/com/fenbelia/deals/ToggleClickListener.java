package com.fenbelia.deals;

import android.view.View;

/**
 * Every click on the attached view calls buyDeal on the fragment.
 */
final class ToggleClickListener implements View.OnClickListener {
    final DealsFragment fragment;

    ToggleClickListener(final DealsFragment dealsFragment) {
        super();
        fragment = dealsFragment;
    }

    public final void onClick(final View view) {
        fragment.buyDeal();
    }
}
