/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException under its obfuscated
 * name (com.google.android.gms.common.d); the real name extends it.
 */
package com.google.android.gms.common;

public class d extends Exception {

    public d(String message) {
        super(message);
    }
}
