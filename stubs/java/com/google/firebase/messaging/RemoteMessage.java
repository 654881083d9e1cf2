/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the code calls the obfuscated getters):
 * one push message, built from its sender and data map.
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

    /** The sender (getFrom). */
    public String a() {
        return from;
    }

    /** The data payload (getData). */
    public Map<String, String> b() {
        return data;
    }

    /** The message id (getMessageId). */
    public String c() {
        return messageId;
    }

    /** The time sent, in ms (getSentTime). */
    public long d() {
        return sentTime;
    }
}
