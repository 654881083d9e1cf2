/*
 * Handles the invite dialog's decline button by sending an EasyTracker event and then dismissing
 * the dialog.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

final class RechargeInviteDismissListener implements
        View.OnClickListener {

    final RechargeInviteActivity activity;

    final Dialog dialog;

    RechargeInviteDismissListener(RechargeInviteActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // Analytics failures are ignored so the dialog still closes. The event value is null.
        try {
                EasyTracker.getInstance(activity).send(MapBuilder.createEvent(
                        "Invite dialog", "Press", "No thanks clicked",
                        null).build());
        } catch (Exception e) {

        }
        dialog.dismiss();
    }
}
