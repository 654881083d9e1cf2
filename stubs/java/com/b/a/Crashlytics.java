/*
 * Stand-in for the Crashlytics kit (obfuscated com.crashlytics.android, here com.b.a): the kit
 * handed to Fabric.with, and logException going to the in-memory logger a_2.
 */
package com.b.a;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        a_2.a(throwable);
    }
}
