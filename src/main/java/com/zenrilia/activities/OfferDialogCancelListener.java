/*
 * Closes the offer's ad dialog on click. cancel, unlike dismiss, also fires any cancel listener
 * set on that dialog.
 */
package com.zenrilia.activities;

import android.view.View;

final class OfferDialogCancelListener implements View.OnClickListener {
    final ActivityOfferDetail offerDetail;
    
    OfferDialogCancelListener(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final void onClick(View view) {
        offerDetail.adDialog.cancel();
    }
}
