/*
 * Click handler that starts ActivityMain with a fixed set of intent flags and then finishes the
 * current activity.
 */
package com.zenrilia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrilia.activities.ActivityMain;

final class HomeNavigationClickListener implements View.OnClickListener {
    final YoutubeOffersFragment host;

    HomeNavigationClickListener(YoutubeOffersFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.context, ActivityMain.class);
        intent.setFlags(1409286144);
        host.startActivity(intent);
        ((Activity) host.context).finish();
    }
}
