/*
 * Handles the refresh button. With no network it calls handleNoConnection. When the user is logged
 * in, it gets the current page's fragment from the pager adapter and calls its onComplete.
 * Otherwise it restarts ActivityMain and finishes this instance.
 */
package com.zenrilia.activities;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.zenrilia.utils.DoneCallback;

final class RefreshClickListener implements View.OnClickListener {
    final ActivityMain activity;

    RefreshClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
            if (!com.zenrilia.utils.AppUtils.isNetworkAvailable()) {
                this.activity.handleNoConnection();
                return;
            }
            if (this.activity.isLoggedIn) {
                ((DoneCallback)((FragmentStatePagerAdapter)ActivityMain.viewPager.getAdapter()).instantiateItem(ActivityMain.viewPager, ActivityMain.viewPager.getCurrentItem())).onComplete();
                return;
            }
            Intent intent = new Intent(this.activity.context, ActivityMain.class);
            // A fresh ActivityMain is started with the fixed flag value, and finish then removes
            // this instance.
            intent.setFlags(335544320);
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
