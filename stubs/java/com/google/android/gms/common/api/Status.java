/*
 * Stand-in for Google Play services' Status: the outcome of a Play-services call; a code of 0 or
 * less is success.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
