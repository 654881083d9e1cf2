/*
 * Grows a view's layout height linearly from 0 up to targetHeight, and on the last frame switches
 * to WRAP_CONTENT so the content can resize after the animation ends.
 */
package com.zenrilia.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

    final int targetHeight;
    final View target;
    final ExpandableMenuAdapter adapter;

    ExpandAnimation(ExpandableMenuAdapter adapter, View target, int targetHeight) {
        this.adapter = adapter;
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {

        // For example, targetHeight 200 at 0.5 gives 100; at exactly 1 the height becomes
        // WRAP_CONTENT instead of a fixed 200.
        int newHeight = (interpolatedTime == 1) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
