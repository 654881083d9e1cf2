/*
 * Click listener that swaps two layouts: each click makes the first layout GONE and the second
 * VISIBLE, and a repeated click performs the same swap rather than reversing it.
 */
package com.zenrilia.activities;

import android.view.View;
import android.widget.LinearLayout;

final class LayoutToggleClickListener implements View.OnClickListener
{
    final ActivityMain activity;
    final LinearLayout layoutToHide;
    final LinearLayout layoutToShow;

    LayoutToggleClickListener(ActivityMain activity, LinearLayout layoutToHide, LinearLayout layoutToShow)
    {
        this.activity = activity;
        this.layoutToHide = layoutToHide;
        this.layoutToShow = layoutToShow;
    }

    @Override
    public void onClick(View v)
    {
        // GONE, unlike INVISIBLE, frees the hidden layout's space so the shown layout can take its
        // place.
        layoutToHide.setVisibility(View.GONE);
        layoutToShow.setVisibility(View.VISIBLE);
    }
}
