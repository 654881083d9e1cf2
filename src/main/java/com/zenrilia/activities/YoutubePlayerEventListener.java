/*
 * Receives YouTube player state changes for ActivityYoutube: loading, loaded with a video id,
 * started, ended and errors.
 */
package com.zenrilia.activities;

/*
 * The playback listener
 *
 */
final class YoutubePlayerEventListener implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {

    final ActivityYoutube activity;

    YoutubePlayerEventListener(ActivityYoutube activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoStarted() {
        // Each callback only copies the activity's logTag into a local variable, so none of these
        // events changes player or screen state.
        String TAG = this.activity.logTag;
    }

    @Override
    public final void onLoaded(String videoId) {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onLoading() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason reason) {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void onVideoEnded() {

        String TAG = this.activity.logTag;
    }
}
