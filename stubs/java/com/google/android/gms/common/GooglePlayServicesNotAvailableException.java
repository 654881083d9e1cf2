/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: thrown when Play
 * services are missing (the stand-in services are always there, so it is only declared).
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
