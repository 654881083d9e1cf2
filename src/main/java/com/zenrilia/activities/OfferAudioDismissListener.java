/*
 * Finishes OfferAudioView whenever its dialog is dismissed, so closing the dialog also closes that
 * screen.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OfferAudioDismissListener implements DialogInterface.OnDismissListener {

    final OfferAudioView offerView;

    OfferAudioDismissListener(OfferAudioView offerView) {
        this.offerView = offerView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        offerView.finish();
    }
}
