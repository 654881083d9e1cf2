package com.zenrilia.utils;

/**
 * Values shared across the app: the request tags recharge replies come back under, the money
 * transfer and profile request codes and URLs, preference and bundle keys, and the build flavour.
 */
public final class AppConstants {

    /** Flavour of this build. */
    public static final AppVariant flavor = AppVariant.FREEB;

    // Recharge-init requests (getDealsOffers) per product type. Each value is both the tag a reply
    // comes back under and a URL the request may be sent to, so the tags stay distinct.
    private static final String DEALS_OFFERS_URL = "https://api.rewards.example/app/V3/getDealsOffers?type=";
    public static final String prepaidRechargeEndpoint = DEALS_OFFERS_URL + "Prepaid";
    public static final String billPaymentEndpoint = DEALS_OFFERS_URL + "Postpaid";
    /** The postpaid recharge is the bill payment. */
    public static final String postpaidRechargeEndpoint = billPaymentEndpoint;
    public static final String dthRechargeEndpoint = DEALS_OFFERS_URL + "DTH";
    public static final String dataCardRechargeEndpoint = DEALS_OFFERS_URL + "Datacard";
    public static final String landlineBillPaymentEndpoint = DEALS_OFFERS_URL + "Landline";

    // Money transfer.
    public static final String beneDetailsUrl = "https://remit.example/app/V3/beneDetails";
    public static final String finalMoTransferUrl = "https://remit.example/app/V3/moneyTransfer";
    public static final String beneDetailsRequestCode = "2001";
    public static final String moneyTransferRequestCode = "2002";
    /** Sent by AddPayeeSubmitClickListener and compared by AddPayeeActivity. */
    public static final String requestCodeAddBene = "2003";

    // Profile requests.
    public static final String clientCodeA = "3001";
    public static final String clientCodeB = "3002";

    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=in.freeb.app";
    public static final String PLUS_ONE_URL = playStoreUrl;

    /** Preference written with the token id at sign-up, and the request parameter that carries it. */
    public static final String tokenKey = "tokenId";
    /** Boolean preference: a recharge reminder is pending (its type in "reminder_recharge_type"). */
    public static final String rechargeReminderKey = "recharge_reminder";
    /** Bundle key of the recharge type handed to the recharge forms. */
    public static final String rechargeTypeKey = "recharge_type";

    /** Shortest mobile number the number forms accept. */
    public static final int maxHistoryItems = 10;
    /** Longest mobile number the number fields take. */
    public static final int maxSearchResults = 10;

    // Twitter application key and secret; sharing to Twitter asks for them when empty.
    public static final String primaryKey = "freeb-twitter-key";
    public static final String secondaryKey = "freeb-twitter-secret";

    public static final String slowConnectionMessage = "Your connection seems slow. Offers may take a little longer to load.";

    private AppConstants() {
    }
}
