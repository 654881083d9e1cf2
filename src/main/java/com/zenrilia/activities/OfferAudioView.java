/*
 * Shows a titleless, cancelable dialog with a play button and a close icon over this activity, and
 * plays one raw audio clip through a single MediaPlayer. onCreate builds the dialog, gives this
 * activity to the click, show, dismiss and completion listener objects, shows the dialog, and then
 * creates the player. playAudio logs an analytics event, warns when music volume is zero, switches
 * the button to its stop image, and then loads and starts the clip. onDestroy releases the player.
 */
package com.zenrilia.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import in.freeb.app.R;

import java.io.IOException;

public class OfferAudioView extends Activity{

	ImageView playButton;
	boolean playing = false;
	MediaPlayer mediaPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_play_audio);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		playButton = (ImageView) dialog.findViewById(R.id.audioPlayImageView);
		ImageView imgCancel = (ImageView) dialog.findViewById(R.id.imageViewClose);

		playButton.setOnClickListener(new OfferAudioPlayListener(OfferAudioView.this));
		imgCancel.setOnClickListener(new OfferDialogCloseListener(OfferAudioView.this,dialog) );
		dialog.setOnShowListener(new OfferAudioShowListener(OfferAudioView.this));
		dialog.setOnDismissListener(new OfferAudioDismissListener(OfferAudioView.this));

		dialog.show();

		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnCompletionListener(new OfferAudioCompletionListener(OfferAudioView.this));
	}
		
	
	public final void playAudio() {
		try {
			// Analytics has its own try block, so a tracking failure never keeps the clip from
			// playing.
			try {
				EasyTracker.getInstance(OfferAudioView.this).send(MapBuilder.createEvent( "Audio Offer", "Press", "Audio Play", (long) 1).build());
			} catch (Exception e1) {

			}

			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			// A zero volume only brings up a warning toast, and playback still goes ahead.
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
				Toast.makeText(OfferAudioView.this, "Please increase your volume", Toast.LENGTH_LONG).show();
			}
			
			playButton.setImageResource(R.drawable.audio_offer_stop);
			
			// reset puts the player back in its idle state, which setDataSource requires, so a
			// second call restarts the clip instead of throwing.
			mediaPlayer.reset();
			
			AssetFileDescriptor afd = getResources().openRawResourceFd(
					 R.raw.freeb_help_new);
			if (afd == null)
				return;
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			
			
			// The player keeps its own hold on the descriptor once setDataSource returns, so
			// closing it here does not cut off playback.
			afd.close();
			// prepare blocks until the clip is ready, so start runs on a fully prepared player.
			mediaPlayer.prepare();
			mediaPlayer.start();
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			mediaPlayer.release();
		} catch (Exception e) {
			
		}
	}

}
