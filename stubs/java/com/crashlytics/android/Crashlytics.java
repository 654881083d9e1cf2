/*
 * Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics): the kit handed to
 * Fabric.with and its static logger. Nothing is uploaded: throwables and messages go to
 * android.util.Log, and the last throwables are kept in memory, newest last.
 */
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final int KEPT = 20;
    private static final List<Throwable> recent = new ArrayList<>();

    /** Logs a caught exception. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
        synchronized (recent) {
            recent.add(throwable);
            if (recent.size() > KEPT) {
                recent.remove(0);
            }
        }
    }

    /** Logs a message. */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Copies of the last logged throwables, oldest first. */
    public static List<Throwable> getRecent() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
