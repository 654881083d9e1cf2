/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException under its obfuscated
 * name (com.google.android.gms.common.c); the real name extends it.
 */
package com.google.android.gms.common;

public class c extends Exception {

    public c(String message) {
        super(message);
    }
}
