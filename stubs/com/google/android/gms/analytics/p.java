// Stand-in for the analytics service's event hit builder, under the shrunk names the app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class p {

    private final Map<String, String> hit = new HashMap<>();

    public p() {
        hit.put("type", "event");
    }

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }

    /**
     * Builds the hit.
     */
    public Map<String, String> a() {
        return hit;
    }
}
