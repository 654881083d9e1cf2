/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer.PlaybackEventListener (obfuscated
 * g; the callbacks' arguments are dropped as in the code's listeners).
 */
package com.google.android.youtube.player;

public interface g {

    /** onBuffering. */
    void a(boolean isBuffering);

    /** onPlaying. */
    void a();

    /** onPaused. */
    void b();

    /** onStopped. */
    void c();

    /** onSeekTo. */
    void d();
}
