/*
 * Dialog button handler that closes its dialog for any button value. Any exception from dismiss is
 * swallowed, so a failing dismiss does not propagate.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OfferDetailDismissListener implements DialogInterface.OnClickListener {
    final ActivityOfferDetail offerDetail;
    
    OfferDetailDismissListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch(Exception exp) {
        }
    }
}
