/*
 * CoordinatorLayout behavior for a scrolling view below an AppBarLayout that re-measures a
 * match_parent child. The child's height is set to the space below the header plus the part of the
 * header that can scroll away. onMeasureChild takes the first AppBarLayout among the child's
 * dependencies and, once it is laid out, measures the child with an exact height through the
 * parent. In every other case it returns false, so CoordinatorLayout measures the child its
 * default way.
 */
package com.zenrilia.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    @SuppressWarnings({"UnusedDeclaration"})
    public FixedScrollingViewBehavior() {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child,
                                  int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
                                  int heightUsed) {
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            // If the child's height is set to match_parent/fill_parent then measure it
            // with the maximum visible height

            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }
            final View header = findFirstDependency(dependencies);
            // Until the header has been laid out, this falls through to return false, and the
            // default measuring applies.
            if (header != null && ViewCompat.isLaidOut(header)) {
                if (ViewCompat.getFitsSystemWindows(header)) {
                    // If the header fits system windows, the child is made to as well, so both
                    // receive window insets.
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                // Now measure ourselves with an updated height which takes into account the fixed parent size
                final int myAvailableSpace = parent.getHeight() - header.getMeasuredHeight();

                // findFirstDependency only returns an AppBarLayout or null, which makes this cast
                // valid.
                int totalScrollRange = ((AppBarLayout) header).getTotalScrollRange();
                int heightAvailableOnScreen = parent.getHeight() - heightUsed;
                // The height is the space below the header plus as much of its scroll range as
                // fits on screen. A parent of 1000, a header of 300, a scroll range of 200 and a
                // heightUsed of 0 give 700 + min(200, 1000) = 900, measured EXACTLY.
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        myAvailableSpace + Math.min(totalScrollRange, heightAvailableOnScreen),
                        View.MeasureSpec.EXACTLY);
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec,
                        heightUsed);
                return true;
            }
        }
        return false;
    }

    private static View findFirstDependency(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return view;
            }
        }
        return null;
    }
}
