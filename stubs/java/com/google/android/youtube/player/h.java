/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer.PlayerStateChangeListener
 * (obfuscated h; the callbacks' arguments are dropped as in the code's listeners).
 */
package com.google.android.youtube.player;

public interface h {

    /** onLoading. */
    void l_();

    /** onLoaded. */
    void b();

    /** onVideoStarted. */
    void c();

    /** onVideoEnded. */
    void d();

    /** onError. */
    void e();
}
