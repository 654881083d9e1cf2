package com.zenrilia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick with the time left every interval (one second unless
 * given), then onFinish. With tickOnStart the first tick comes at once, as with the platform's
 * CountDownTimer; without it the first tick comes after one interval.
 */
public abstract class CountdownTimer {
    private final long millisInFuture;
    private final long interval;
    private final boolean tickOnStart;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountdownTimer(long millisInFuture) {
        this(millisInFuture, 1000L, true);
    }

    public CountdownTimer(long millisInFuture, long interval, boolean tickOnStart) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
        this.tickOnStart = tickOnStart;
    }

    public final synchronized CountdownTimer start() {
        cancelled = false;
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        if (tickOnStart) {
            handler.post(tick);
        } else {
            handler.postDelayed(tick, Math.min(interval, millisInFuture));
        }
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
