package com.zenrilia.utils;

final class TickRunnable implements Runnable {
    final PeriodicTask owner;

    TickRunnable(PeriodicTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        owner.onTick();
        owner.elapsedMillis = owner.elapsedMillis + owner.intervalMillis;
        // Stop once the time limit, if any, has been reached
        if (owner.limitMillis > 0 && owner.elapsedMillis >= owner.limitMillis) {
            owner.onFinish();
            owner.future.cancel(false);
        }
    }
}
