package com.zenrilia.activities;

/*
 * The playback listener
 *
 */
final class YoutubePlayerEventListener implements com.google.android.youtube.player.h {

    final ActivityYoutube activity;

    YoutubePlayerEventListener(ActivityYoutube activity) {
        this.activity = activity;
    }

    /**
     * Each playback callback only reads the log tag into a local; no event changes activity state.
     */
    @Override
    public final void c() {
        String TAG = this.activity.logTag;
    }

    @Override
    public final void b() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void l_() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void e() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void d() {

        String TAG = this.activity.logTag;
    }
}
