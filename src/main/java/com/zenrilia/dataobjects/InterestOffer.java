package com.zenrilia.dataobjects;

/**
 * An app offer the user showed interest in (store opened) but has not installed yet, as read back
 * from the offers database.
 */
public final class InterestOffer {

    private final String appName;
    private final String offerPrice;
    private final String offerId;

    public InterestOffer(String appName, String offerPrice, String offerId) {
        this.appName = appName == null ? "" : appName;
        this.offerPrice = offerPrice == null ? "" : offerPrice;
        this.offerId = offerId == null ? "" : offerId;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getOfferPrice() {
        return offerPrice;
    }

    public final String getOfferId() {
        return offerId;
    }
}
