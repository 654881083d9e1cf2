package com.fenbelia.dataobjects;

/**
 * A push notification as stored in the gcm_notification table, for the notifications screen.
 * The background colour tells read rows from unread ones.
 */
public class GcmNotification {

    private final short rowId;
    private final String message;
    private final String fullScreenText;
    private final String title;
    private final String type;
    private final String iconUrl;
    private final String landingPage;
    private final String timestamp;
    private final String external;
    private final String bigImage;
    private final String bigImageUrl;
    private final String isActioned;
    private final String notificationId;
    private final String iconId;
    private final String notificationTime;
    private int color;

    public GcmNotification(short rowId, String message, String fullScreenText, String title,
                           String type, String iconUrl, String landingPage, String timestamp,
                           String external, String bigImage, String bigImageUrl, String isActioned,
                           String notificationId, String iconId, String notificationTime, int color) {
        this.rowId = rowId;
        this.message = value(message);
        this.fullScreenText = value(fullScreenText);
        this.title = value(title);
        this.type = value(type);
        this.iconUrl = value(iconUrl);
        this.landingPage = value(landingPage);
        this.timestamp = value(timestamp);
        this.external = value(external);
        this.bigImage = value(bigImage);
        this.bigImageUrl = value(bigImageUrl);
        this.isActioned = value(isActioned);
        this.notificationId = value(notificationId);
        this.iconId = value(iconId);
        this.notificationTime = value(notificationTime);
        this.color = color;
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return fullScreenText;
    }

    /** The screen the notification opens: OFFERS, DEALS, INVITE, RECHARGE... */
    public String getScreen() {
        return type;
    }

    public String getSubScreen() {
        return iconUrl;
    }

    public String getImageUrl() {
        return bigImageUrl;
    }

    /** The page the notification links to. */
    public String getUrl() {
        return landingPage;
    }

    public String getPayload() {
        return timestamp;
    }

    /** When it arrived, in epoch milliseconds. */
    public String getTimestamp() {
        return external;
    }

    public String getLink() {
        return bigImage;
    }

    public String getExtra() {
        return notificationTime;
    }

    // The notification's own id (udf8), by which it is marked read and deleted.
    public String getId() {
        return notificationId;
    }

    public String getKey() {
        return notificationId;
    }

    public int getBackgroundColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
