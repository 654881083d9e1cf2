/*
 * When offer audio finishes, resets the play button to the replay image, clears the playing flag
 * and sends an analytics event.
 */
package com.zenrilia.activities;

import android.media.MediaPlayer;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import in.freeb.app.R;

final class OfferAudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final OfferAudioView offerView;

    OfferAudioCompletionListener(OfferAudioView offerView) {
        this.offerView = offerView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        offerView.playButton.setImageResource(R.drawable.audio_offer_replay);

        // Clearing playing makes the next tap in OfferAudioPlayListener call playAudio again
        // instead of resuming the player.
        offerView.playing = false;

        try
        {
                // Analytics failures are ignored, so the button and flag are already reset.
                EasyTracker.getInstance(offerView).send(MapBuilder.createEvent(
                        "Audio Offer", "Press", "Audio Completed", 1L).build());
        } catch (Exception ex) {
        }
    }

}
