/*
 * Plays one YouTube video whose ID arrives in the VIDEO_ID extra, with the wallet balance from
 * LaddooApplication.selectedValue shown in a custom action bar. onCreate starts player
 * initialization, and when it succeeds the state and playback listeners are attached and the video
 * is cued. Both back and the up arrow close the screen with a reverse slide animation.
 */
package com.zenrilia.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.zenrilia.application.LaddooApplication;
import com.zenrilia.views.TextViewEx;

import in.freeb.app.R;

public class ActivityYoutube extends ActionBarActivity  implements YouTubePlayer.OnInitializedListener{

	private YouTubePlayerView youTubePlayerView;
	
	public String videoId;
	String logTag = "YoutubeActivity";
	
	/**
	 * Both listeners are built with this activity when the object is created, and they are
	 * attached to the player only in onInitializationSuccess.
	 */
	private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YoutubePlayerEventListener(this);
	private YouTubePlayer.PlaybackEventListener playbackEventListener = new YoutubePlayerStateListener(this);
	
	
	private TextView walletBalanceView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube);
		youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + this.getResources().getString(R.string.app_name) + "</font>"));
		// videoId must be set before initialize is called, because the success callback cues it.
		videoId = this.getIntent().getExtras().getString("VIDEO_ID");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		
		getSupportActionBar().setCustomView(R.layout.custom_action_bar);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		
		 walletBalanceView = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_wallet_balance);
		
		walletBalanceView.setText(LaddooApplication.selectedValue);
		
		// Initialization runs asynchronously and reports back through this activity's
		// OnInitializedListener callbacks.
		youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
		TextViewEx messageTextView = (TextViewEx) findViewById(R.id.descriptionTextView);
		messageTextView.setJustifiedText("This morning we welcomed 6,000 developers to our 7th annual Google I/O developer conference. The crowd in San Francisco was joined by millions more watching on the livestream and 597 I/O Extended events, in 90+ countries on six continents.");
	}

	@Override
	public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		player.setPlayerStateChangeListener(playerStateChangeListener);
		player.setPlaybackEventListener(playbackEventListener);
		// cueVideo loads the video without starting playback. It is skipped on restore so the
		// player keeps the state it restored.
		if (!wasRestored) {
			player.cueVideo(videoId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen directly, skipping the default handling, and applies the return
		// slide animation.
		finish();
		overridePendingTransition(R.anim.righttoleftanimreturn, R.anim.lefttorightanimreturn);
	}
}
