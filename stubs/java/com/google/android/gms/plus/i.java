/*
 * Stand-in for Google Play services' PlusShare.Builder under its obfuscated name
 * (com.google.android.gms.plus.i).
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class i extends PlusShare.Builder {

    public i(Activity activity) {
        super(activity);
    }

    /** setType. */
    public i a(String type) {
        setType(type);
        return this;
    }

    /** setText. */
    public i a(CharSequence text) {
        setText(text);
        return this;
    }

    /** setContentUrl. */
    public i a(Uri contentUrl) {
        setContentUrl(contentUrl);
        return this;
    }

    /** getIntent. */
    public Intent a() {
        return getIntent();
    }
}
