/*
 * Stand-in for Google Play services' AdvertisingIdClient: the advertising id is a random UUID
 * made once per install and kept in memory; ad tracking is not limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String ID = UUID.randomUUID().toString();

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info(ID);
    }

    public static class Info {

        private final String id;

        protected Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
