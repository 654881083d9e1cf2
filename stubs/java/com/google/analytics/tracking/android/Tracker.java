/*
 * Stand-in for the Google Analytics v3 SDK (com.google.analytics.tracking.android), which no
 * registry serves. Nothing goes over the network: every hit is kept in memory, in the order sent,
 * so it can be read back.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final List<Map<String, String>> hits = new ArrayList<>();

    /** Fields set on the tracker go with every later hit, as with "&cd" (the screen name). */
    private final Map<String, String> fields = new HashMap<>();

    /** Copies of the hits sent so far, oldest first. */
    public static List<Map<String, String>> getHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public void set(String key, String value) {
        synchronized (fields) {
            fields.put(key, value);
        }
    }

    /** The hit recorded is the tracker's fields overlaid with the given parameters. */
    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (fields) {
            hit = new HashMap<>(fields);
        }
        if (params != null) {
            hit.putAll(params);
        }
        synchronized (hits) {
            hits.add(hit);
        }
    }
}
