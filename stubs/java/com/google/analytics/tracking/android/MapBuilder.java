/*
 * Stand-in for the Google Analytics v3 SDK's MapBuilder: builds the parameter map of one hit,
 * keyed by the Measurement Protocol names ("&t" hit type, "&ec"/"&ea"/"&el"/"&ev" event fields).
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> params = new HashMap<>();

    private MapBuilder put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().put("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action)
                .put("&el", label).put("&ev", value == null ? null : String.valueOf(value));
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
