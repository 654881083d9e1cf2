/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer.OnInitializedListener (obfuscated
 * f): called with the player once the view is initialized.
 */
package com.google.android.youtube.player;

public interface f {

    /** onInitializationSuccess. */
    void a(d player, boolean wasRestored);
}
