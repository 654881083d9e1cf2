/*
 * Toggles offer audio on a play-button tap. A playing player is paused, the first play goes
 * through playAudio, and a paused player is resumed, with the button image updated each time.
 */
package com.zenrilia.activities;

import android.view.View;

import in.freeb.app.R;

final class OfferAudioPlayListener implements View.OnClickListener {

    final OfferAudioView offerView;

    OfferAudioPlayListener(OfferAudioView offerView) {
        this.offerView = offerView;
    }

    @Override
    public final void onClick(View v) {

        try
        {
            if (offerView.mediaPlayer.isPlaying()) {

                if (offerView.mediaPlayer != null) {

                    offerView.mediaPlayer.pause();

                    offerView.playButton.setImageResource(R.drawable.audio_offer_play);

                }
            } else {

                if (offerView.mediaPlayer != null) {
                    // The playing flag separates a first play, or a replay after completion clears
                    // it, from resuming a pause.
                    if (!offerView.playing) {

                        offerView.playAudio();

                        offerView.playButton.setImageResource(R.drawable.audio_offer_stop);

                        offerView.playing = true;
                    } else {
                        offerView.mediaPlayer.start();

                        offerView.playButton.setImageResource(R.drawable.audio_offer_stop);

                    }
                }
            }
        } catch (Exception exception) {
            // Exceptions are swallowed, so a failed tap has no visible effect.
            return;
        }

    }
}
