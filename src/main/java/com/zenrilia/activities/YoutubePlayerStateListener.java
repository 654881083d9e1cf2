package com.zenrilia.activities;

/*
 * The player state listener
 *
 */
final class YoutubePlayerStateListener implements com.google.android.youtube.player.g {

    final ActivityYoutube activity;

    YoutubePlayerStateListener(ActivityYoutube activity) {
        this.activity = activity;
    }

    /**
     * Each callback only reads the log tag into a local, so no player state change alters the
     * activity.
     */
    @Override
    public final void a(boolean playing) {
        String TAG = this.activity.logTag;
    }

    @Override
    public final void b() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void a() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void d() {

        String TAG = this.activity.logTag;
    }

    @Override
    public final void c() {

        String TAG = this.activity.logTag;
    }
}
