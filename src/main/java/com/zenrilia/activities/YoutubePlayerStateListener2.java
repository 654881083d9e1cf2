/*
 * Keeps the activity's playback tracker in step with YouTube player events, so it counts time
 * actually spent playing. Buffering and pause stop the tracker; playing and the end of buffering
 * resume it. When playback stops, the elapsed time is sent once through sendOfferCallback as
 * "Youtube_Play_Time", with initCount preventing repeats. Tracker errors go to Crashlytics rather
 * than back into the player.
 */
package com.zenrilia.activities;

// helper sub-class that tracks play time from player events
final class YoutubePlayerStateListener2 implements
		com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {
	final /* synthetic */ YoutubeAPI activity;

	YoutubePlayerStateListener2(YoutubeAPI youtubeapi) {
		activity = youtubeapi;
	}

	@Override
	public final void onBuffering(boolean isBuffering) {

		String str2 = activity.sourceTag;

		try {
			// Buffering pauses the tracker so loading time is not counted; the end of buffering
			// resumes it.
			if (isBuffering) {
				activity.playbackTracker.pause();
			}

			else {
				activity.playbackTracker.resume();
			}
		} catch (Exception me) {
			com.crashlytics.android.Crashlytics.logException(me);
		}
	}

	@Override
	public final void onPaused() {
		String str2 = activity.sourceTag;

		try {
			// onPaused() always pauses and onPlaying() always resumes, whatever state the tracker is in.
			activity.playbackTracker.pause();
		} catch (Exception me) {

			com.crashlytics.android.Crashlytics.logException(me);
		}
	}

	@Override
	public final void onPlaying() {

		String str2 = activity.sourceTag;

		try {
			activity.playbackTracker.resume();
		} catch (Exception me) {

			com.crashlytics.android.Crashlytics.logException(me);
		}
	}

	@Override
	public final void onSeekTo(int newPositionMillis) {
		// Seeking leaves the tracker untouched, so time keeps counting across a seek during
		// playback.
		String str2 = activity.sourceTag;

	}

	@Override
	public final void onStopped() {

		String str2 = activity.sourceTag;

		try {
			// The elapsed time is read on every stop, and sent as its decimal string.
			long l_time = activity.playbackTracker.getElapsedTime();

			String str = activity.sourceTag;
			// report the play time only once
			if (activity.initCount == 0) {
				
				// Only the first stop sends the callback. initCount then becomes 1, so later stops
				// read the tracker but send nothing.
				activity.sendOfferCallback(activity,activity.offerData,String.valueOf(l_time),
						"Youtube_Play_Time", activity.referenceId);
				
				activity.initCount++;
			}
	
		} catch (Exception me) {
			com.crashlytics.android.Crashlytics.logException(me);
		}
	}
}
