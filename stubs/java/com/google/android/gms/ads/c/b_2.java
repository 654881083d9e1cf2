/*
 * Stand-in for Google Play services' AdvertisingIdClient.Info under its obfuscated name
 * (com.google.android.gms.ads.c.b_2).
 */
package com.google.android.gms.ads.c;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class b_2 extends AdvertisingIdClient.Info {

    public b_2(String id) {
        super(id);
    }

    /** getId. */
    public String a() {
        return getId();
    }
}
