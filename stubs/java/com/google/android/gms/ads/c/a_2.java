/*
 * Stand-in for Google Play services' AdvertisingIdClient under its obfuscated name
 * (com.google.android.gms.ads.c.a_2): the same id as the real name gives.
 */
package com.google.android.gms.ads.c;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

import java.io.IOException;

public class a_2 {

    /** getAdvertisingIdInfo. */
    public static b_2 a(Context context) throws IOException, c, d {
        return new b_2(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}
