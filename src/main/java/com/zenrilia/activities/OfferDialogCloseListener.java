/*
 * Close-button handler that dismisses the given dialog and then finishes OfferAudioView.
 */
package com.zenrilia.activities;

import android.app.Dialog;
import android.view.View;

final class OfferDialogCloseListener implements View.OnClickListener {

    final OfferAudioView offerView;

    final Dialog dialog;

    /**
     * The builder parameter is the Dialog that gets dismissed.
     */
    OfferDialogCloseListener(OfferAudioView offerView, Dialog builder) {
        this.offerView = offerView;
        this.dialog = builder;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        offerView.finish();
    }

}
