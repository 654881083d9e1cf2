/*
 * Starts the offer audio through OfferAudioView.playAudio as soon as its dialog is shown, so
 * playback begins without a tap.
 */
package com.zenrilia.activities;

import android.content.DialogInterface;

final class OfferAudioShowListener implements DialogInterface.OnShowListener {

    final OfferAudioView offerView;

    OfferAudioShowListener(OfferAudioView offerView) {
        this.offerView = offerView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        offerView.playAudio();

    }
}
