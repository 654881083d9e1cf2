/*
 * Opens or closes a menu section's contentLayout on click. It turns the arrow with
 * ExpandableMenuAdapter.rotateArrow and animates the height with CollapseAnimation or
 * ExpandAnimation. Content that is shown collapses from its current measured height; hidden
 * content is measured first and then grown from a height of 1.
 */
package com.zenrilia.adapters;

import android.view.View;
import android.view.animation.Animation;

final class ExpandToggleClickListener implements View.OnClickListener {

    final SectionViews views;
    final ExpandableMenuAdapter adapter;

    ExpandToggleClickListener(ExpandableMenuAdapter adapter, SectionViews views) {
        this.adapter = adapter;
        this.views = views;
    }

    @Override
    public final void onClick(View arg0) {

        // isShown also needs every ancestor to be visible, so content under a hidden parent takes
        // the expand branch.
        if (views.contentLayout.isShown()) {

            ExpandableMenuAdapter.rotateArrow(views.arrowView, 90, 0);

            final View target = views.contentLayout;
            try {
                final int targetHeight = target.getMeasuredHeight();
                final Animation collapseAnimation = new CollapseAnimation(adapter, target, targetHeight);
                // duration scales with the height in dp
                collapseAnimation.setDuration((int) (targetHeight / target.getContext().getResources().getDisplayMetrics().density));
                target.startAnimation(collapseAnimation);
            }
            catch (final Exception ignore) {
            }
        }
        else {

            ExpandableMenuAdapter.rotateArrow(views.arrowView, 0, 90);

            final View target = views.contentLayout;
            try {
                // Measures at the parent's exact width with an unbounded height, which gives the
                // full wrapped height even while the view is still GONE.
                target.measure(View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int targetHeight = target.getMeasuredHeight();
                // The height is set to 1 before the view turns visible, so it appears almost
                // closed rather than at full size.
                target.getLayoutParams().height = 1;
                target.setVisibility(View.VISIBLE);
                final Animation expandAnimation = new ExpandAnimation(adapter, target, targetHeight);
                // Expanding takes 2 ms per dp against 1 ms per dp for collapsing: 300 px at
                // density 2 expands in 300 ms and collapses in 150 ms.
                expandAnimation.setDuration((int) (targetHeight * 2 / target.getContext().getResources().getDisplayMetrics().density));
                target.startAnimation(expandAnimation);
            }
            catch (final Exception ignore) {
            }
        }
    }
}
