package com.zenrilia.activities;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Follows the offer's redirects until one points at the store (a market link or a Play Store
 * page). That Location is kept in the offer screen's sharedText with enabled set, and the chain
 * stops there: RedirectResolveTask then reads it in place of a final page.
 */
final class OfferRedirectHandler extends DefaultRedirectHandler {

    final ActivityOfferDetail offerDetail;

    OfferRedirectHandler(ActivityOfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    @Override
    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        if (!super.isRedirectRequested(response, context)) {
            return false;
        }
        Header location = response.getFirstHeader("location");
        if (location != null) {
            String url = location.getValue();
            if (url.startsWith("market") || url.contains("https://play.google.com")
                    || url.contains("http://play.google.com")) {
                offerDetail.sharedText = url;
                offerDetail.enabled = true;
                return false;
            }
        }
        return true;
    }
}
