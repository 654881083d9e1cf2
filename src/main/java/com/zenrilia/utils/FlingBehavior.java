/*
 * AppBarLayout behavior that remembers the direction of the latest nested pre-scroll and uses it
 * to adjust nested flings before the default handling. onNestedPreScroll sets scrollingDown and
 * onNestedFling reads it; before any pre-scroll, and after an upward or zero dy, it is false.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    @SuppressWarnings({"UnusedDeclaration"})
    public FlingBehavior() {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onNestedFling(
            CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed
    ) {
        // Make the fling direction agree with the last scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            // A fling of 1500 after a pre-scroll with a dy of -10 becomes -1500.
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recyclerView = (RecyclerView) target;
            // For an upward fling on a RecyclerView, consumed is replaced. It is true only when
            // the first child shown is past adapter position 3, so position 5 gives true and
            // position 2 gives false.
            consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 3;
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public final void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout, AppBarLayout abl,
            View target, int dx, int dy, int[] consumed
    ) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
