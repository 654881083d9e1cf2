/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (an interface there, a class here)
 * and its listener interfaces: no video is streamed. The player keeps the cued video id and fires
 * its listeners when playback is driven through play(), pause() and end(). The listeners' callbacks
 * that the code implements none of (onAdStarted, onInitializationFailure) are left out.
 */
package com.google.android.youtube.player;

public class YouTubePlayer {

    /** What hands out a player: the YouTubePlayerView. */
    public interface Provider {

        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Called with the player once the view is initialized. */
    public interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    public interface PlaybackEventListener {

        void onBuffering(boolean isBuffering);

        void onPlaying();

        void onPaused();

        void onStopped();

        void onSeekTo(int newPositionMillis);
    }

    public interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    public enum ErrorReason {
        EMBEDDING_DISABLED, BLOCKED_FOR_APP, NOT_PLAYABLE, NETWORK_ERROR, UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL, PLAYER_VIEW_NOT_VISIBLE, EMPTY_PLAYLIST, AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT, USER_DECLINED_HIGH_BITRATE, INTERNAL_ERROR,
        UNEXPECTED_SERVICE_DISCONNECTION, UNKNOWN
    }

    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean started;
    private boolean playing;

    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    /** The video is loading, then loaded and ready to play. */
    public void cueVideo(String videoId) {
        this.videoId = videoId;
        started = false;
        playing = false;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    /** Starts or resumes the cued video. */
    public void play() {
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    /** The video plays to its end: playback stops and the video has ended. */
    public void end() {
        if (!started) {
            return;
        }
        playing = false;
        started = false;
        if (playbackListener != null) {
            playbackListener.onStopped();
        }
        if (stateListener != null) {
            stateListener.onVideoEnded();
        }
    }
}
