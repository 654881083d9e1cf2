/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: one push message, built
 * from its sender and data map.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final String messageId = UUID.randomUUID().toString();
    private final long sentTime = System.currentTimeMillis();

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new HashMap<>(data == null ? Collections.<String, String>emptyMap() : data));
    }

    public RemoteMessage(Map<String, String> data) {
        this(null, data);
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** The message id. */
    public String getMessageId() {
        return messageId;
    }

    /** The time sent, in ms. */
    public long getSentTime() {
        return sentTime;
    }
}
