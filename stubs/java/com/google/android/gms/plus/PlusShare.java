/*
 * Stand-in for Google Play services' PlusShare (there is no Google+ app): the builder makes a
 * plain share intent with the type, text and content link given.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {

        private String type = "text/plain";
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (contentUrl != null) {
                body.append(body.length() > 0 ? " " : "").append(contentUrl);
            }
            return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_TEXT, body.toString());
        }
    }
}
