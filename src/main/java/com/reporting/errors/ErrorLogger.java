package com.reporting.errors;

import android.util.Log;

/**
 * The app's one error logger: throwables go to crash reporting (Crashlytics), messages to the
 * log.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable);
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable);
    }

    public static void logError(Throwable throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable);
    }

    public static void logMessage(String message) {
        log(message);
    }
}
