/*
 * Click handler that starts ActivityMain with clear-top and new-task flags, then finishes the
 * activity hosting the offers fragment.
 */
package com.zenrilia.fragments;

import android.content.Intent;
import android.view.View;

import com.zenrilia.activities.ActivityMain;

final class OpenMainClickListener implements View.OnClickListener {

    final OffersFragment offersFragment;

    OpenMainClickListener(final OffersFragment offersFragment) {
        this.offersFragment = offersFragment;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(offersFragment.activity, ActivityMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        offersFragment.startActivity(intent);
        offersFragment.activity.finish();
    }
}
