package com.zenrilia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.reporting.errors.ErrorLogger;
import com.zenrilia.dataobjects.CoreDataObject;
import com.zenrilia.utils.ApiClient;
import com.zenrilia.utils.RequestParams;
import com.zenrilia.utils.ResultCallback;

import in.freeb.app.R;

/**
 * Plays an offer's video (extra "video_code") and times how long it plays; when the video
 * stops, the play time is reported once for the offer (extras "offer_key", "referenceId").
 */
public class YoutubeAPI extends Activity implements YouTubePlayer.OnInitializedListener, ResultCallback {

    String sourceTag = "YoutubeAPI";
    PlaybackTracker playbackTracker = new PlaybackTracker();
    int initCount;
    CoreDataObject offerData;
    long referenceId;
    String videoCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_api);
        videoCode = getIntent().getStringExtra("video_code");
        referenceId = getIntent().getLongExtra("referenceId", System.currentTimeMillis());
        // The invite links pass "" instead of an offer: the report then goes out under the
        // defaults RequestParams.getAppParams gives an empty offer (INVITE_YOUTUBE).
        Object offer = getIntent().getExtras() == null ? null : getIntent().getExtras().get("offer_key");
        offerData = offer instanceof CoreDataObject ? (CoreDataObject) offer : new CoreDataObject();
        findViewById(R.id.youtube_close).setOnClickListener(new YoutubeCloseClickListener(this));
        ((YouTubePlayerView) findViewById(R.id.youtube_player_view)).initialize(getString(R.string.youtube_api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlaybackEventListener(new YoutubePlayerStateListener2(this));
        if (!wasRestored && videoCode != null) {
            player.cueVideo(videoCode);
        }
    }

    /**
     * Reports the play time (value, sent as udf4) of the offer with appStatus eventName through
     * appReporting; the arguments go on to RequestParams.getAppParams in the same order.
     */
    void sendOfferCallback(YoutubeAPI activity, CoreDataObject offer, String value, String eventName, long reference) {
        try {
            new ApiClient(activity, activity).sendRequest("https://www.offers-wallet.example/FreeBapp/V3/appReporting?", false,
                    RequestParams.getAppParams(activity, offer, value, eventName, reference), "YOUTUBE_PLAY_TIME");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onResult(String response, String tag) {
    }

    /** A stopwatch of the time the video has played: resume() starts it, pause() stops it. */
    static final class PlaybackTracker {
        long elapsed;
        long startedAt = -1;

        void resume() {
            if (startedAt < 0) {
                startedAt = SystemClock.elapsedRealtime();
            }
        }

        void pause() {
            if (startedAt >= 0) {
                elapsed += SystemClock.elapsedRealtime() - startedAt;
                startedAt = -1;
            }
        }

        long getElapsedTime() {
            return startedAt < 0 ? elapsed : elapsed + SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
