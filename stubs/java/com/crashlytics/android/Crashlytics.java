/*
 * Stand-in for the Crashlytics SDK under its real name: logException goes to the same in-memory
 * logger as the obfuscated form, com.b.a.a_2.
 */
package com.crashlytics.android;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        com.b.a.a_2.a(throwable);
    }
}
