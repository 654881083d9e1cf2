/*
 * Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): with() starts the kits of the app
 * once; the stand-in kits need no setup, so it only keeps them and logs.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;

    private final List<Object> kits;

    private Fabric(Object[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) {
            instance = new Fabric(kits);
            Log.i("Fabric", "initialized with " + instance.kits);
        }
        return instance;
    }
}
