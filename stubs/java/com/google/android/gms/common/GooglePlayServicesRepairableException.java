/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: thrown when Play
 * services need an update (the stand-in services never do, so it is only declared).
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
