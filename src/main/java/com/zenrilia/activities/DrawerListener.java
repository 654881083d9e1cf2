/*
 * Turns drawer slide progress into activity state and animation. Each slide event stores the
 * offset in drawerOffset, updates isDrawerOpen near either end, and drives drawerAnimator. Only
 * slide events do work; the open, close and state-change callbacks are empty.
 */
package com.zenrilia.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerListener implements DrawerLayout.DrawerListener {
    final ActivityMain activity;

    DrawerListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onDrawerClosed(View view) {
    }

    public final void onDrawerOpened(View view) {
    }

    public final void onDrawerSlide(View view, float slideOffset) {
        try {
            this.activity.drawerOffset = slideOffset;
            // Only values near the ends change the flag and mirror the animator. Between 0.005 and
            // 0.995 the flag keeps its last value, so a drag at 0.5 leaves it as it was.
            if ((double)slideOffset >= 0.995) {
                this.activity.isDrawerOpen = true;
                this.activity.drawerAnimator.setVerticalMirror(this.activity.isDrawerOpen);
            } else if ((double)slideOffset <= 0.005) {
                this.activity.isDrawerOpen = false;
                this.activity.drawerAnimator.setVerticalMirror(this.activity.isDrawerOpen);
            }
            // Progress is set on every slide event, so the animation follows the drawer
            // continuously.
            this.activity.drawerAnimator.setProgress(this.activity.drawerOffset);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final void onDrawerStateChanged(int newState) {
    }
}
