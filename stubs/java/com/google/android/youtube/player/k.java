/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (obfuscated k): a plain view
 * that shows no video; initialize hands its player to the listener at once.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class k extends FrameLayout {

    private final d player = new d();

    public k(Context context) {
        super(context);
    }

    public k(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** initialize(developerKey, listener). */
    public void a(String developerKey, f listener) {
        listener.a(player, false);
    }
}
