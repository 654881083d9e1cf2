/*
 * Base for work repeated on one background thread. start schedules a TickRunnable with a fixed
 * delay: the first run happens at once, then each later run follows intervalMillis after the
 * previous one ends. stop cancels the schedule and shuts the executor down. A limitMillis of -1
 * means no limit, since TickRunnable only finishes the task when that value is positive.
 */
package com.zenrilia.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PeriodicTask {
    private volatile boolean running = false;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    Future<?> future = null;
    long intervalMillis = 1000;
    long limitMillis = -1;
    long elapsedMillis = 0;

    public final void start() {
        if (!this.running) {
            this.running = true;
            // stop leaves the executor shut down, and a shut-down executor rejects new tasks, so a
            // fresh one is made for a later start.
            if (executor.isShutdown()) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            future = executor.scheduleWithFixedDelay(new TickRunnable(this), 0, intervalMillis, TimeUnit.MILLISECONDS);
        }
    }

    public final void stop() {
        if (this.running) {
            future.cancel(false);
            executor.shutdown();
            running = false;
        }
    }

    public final void restart() {
        start();
    }

    public final long getElapsedMillis() {
        return elapsedMillis;
    }

    protected abstract void onTick();

    protected abstract void onFinish();
}
