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

    /** The row's headline: the push's message (UndoDeleteClickListener writes it back first). */
    public String getTitle() {
        return message;
    }

    public String getMessage() {
        return title;
    }

    public String getDescription() {
        return fullScreenText;
    }

    /** The screen the notification opens: OFFERS, DEALS, INVITE, RECHARGE... */
    public String getScreen() {
        return iconUrl;
    }

    public String getSubScreen() {
        return landingPage;
    }

    public String getImageUrl() {
        return type;
    }

    /** The page the notification links to (the push's udf4, stored in udf5). */
    public String getUrl() {
        return bigImage;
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
        return bigImageUrl;
    }

    // The getters follow the column order in which UndoDeleteClickListener writes a row back:
    // getId is udf7 (READ/UNREAD), getKey the notification's own id (udf8).
    public String getId() {
        return isActioned;
    }

    /** The notification's own id (udf8), by which it is marked read and deleted. */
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
