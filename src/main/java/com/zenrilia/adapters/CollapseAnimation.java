/*
 * Shrinks a view's layout height linearly from targetHeight down to 0 over the animation, then
 * hides the view with GONE on the final frame.
 */
package com.zenrilia.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

    final int targetHeight;
    final View target;
    final ExpandableMenuAdapter adapter;

    CollapseAnimation(ExpandableMenuAdapter adapter, View target, int targetHeight) {
        this.adapter = adapter;
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {

        if (interpolatedTime == 1) {
            // The last frame leaves the shrunken height in the layout params;
            // ExpandToggleClickListener sets a new height before it expands the view again.
            target.setVisibility(View.GONE);
        }
        else {
            // For example, targetHeight 200 at interpolatedTime 0.25 gives 200 - 50 = 150.
            int newHeight = targetHeight - (int) (targetHeight * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation system that the view's bounds change on each frame.
        return true;
    }
}
