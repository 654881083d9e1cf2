/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (obfuscated d): no video is
 * streamed. The player keeps the cued video id and fires its listeners when playback is driven
 * through play(), pause() and end().
 */
package com.google.android.youtube.player;

public class d {

    private h stateListener;
    private g playbackListener;
    private String videoId;
    private boolean started;
    private boolean playing;

    /** setPlayerStateChangeListener. */
    public void a(h listener) {
        stateListener = listener;
    }

    /** setPlaybackEventListener. */
    public void a(g listener) {
        playbackListener = listener;
    }

    /** cueVideo: the video is loading, then loaded and ready to play. */
    public void a(String videoId) {
        this.videoId = videoId;
        started = false;
        playing = false;
        if (stateListener != null) {
            stateListener.l_();
            stateListener.b();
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
                stateListener.c();
            }
        }
        if (playbackListener != null) {
            playbackListener.a();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (playbackListener != null) {
            playbackListener.b();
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
            playbackListener.c();
        }
        if (stateListener != null) {
            stateListener.d();
        }
    }
}
