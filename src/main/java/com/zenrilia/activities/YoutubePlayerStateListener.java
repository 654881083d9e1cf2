/*
 * Receives YouTube playback events for ActivityYoutube: playing, paused, stopped, buffering and
 * seeks.
 */
package com.zenrilia.activities;

/*
 * The player state listener
 *
 */
final class YoutubePlayerStateListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {

    final ActivityYoutube activity;

    YoutubePlayerStateListener(ActivityYoutube activity) {
        this.activity = activity;
    }

    @Override
    public final void onBuffering(boolean isBuffering) {
        // Every callback here just reads logTag into a local; buffering flags, seek positions and
        // state changes have no effect on the activity.
        String TAG = this.activity.logTag;
    }

    @Override
    public final void onPaused() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onPlaying() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onSeekTo(int newPositionMillis) {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onStopped() {

        String TAG = this.activity.logTag;
    }
}
