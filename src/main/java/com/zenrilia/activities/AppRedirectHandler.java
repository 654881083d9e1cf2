package com.zenrilia.activities;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Follows the share offer's redirects. A redirect to a market link, which HTTP cannot fetch, is
 * followed to the same app's Play Store page, so the chain ends on a page PlayStoreRedirectTask
 * recognises.
 */
final class AppRedirectHandler extends DefaultRedirectHandler {

    final ActivityShareAppsDetail activity;

    AppRedirectHandler(ActivityShareAppsDetail activity) {
        this.activity = activity;
    }

    @Override
    public final URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        URI location = super.getLocationURI(response, context);
        if ("market".equalsIgnoreCase(location.getScheme()) && location.getRawQuery() != null) {
            return URI.create("https://play.google.com/store/apps/details?" + location.getRawQuery());
        }
        return location;
    }
}
