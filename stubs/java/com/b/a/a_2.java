/*
 * Stand-in for the Crashlytics SDK's static logger (obfuscated com.crashlytics.android, here
 * com.b.a): nothing is uploaded. Throwables and messages go to android.util.Log, and the last
 * throwables are kept in memory, newest last.
 */
package com.b.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {

    private static final String TAG = "Crashlytics";
    private static final int KEPT = 20;
    private static final List<Throwable> recent = new ArrayList<>();

    private a_2() {
    }

    /** Logs a caught exception. */
    public static void a(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
        synchronized (recent) {
            recent.add(throwable);
            if (recent.size() > KEPT) {
                recent.remove(0);
            }
        }
    }

    /** Logs a message. */
    public static void a(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Copies of the last logged throwables, oldest first. */
    public static List<Throwable> getRecent() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
