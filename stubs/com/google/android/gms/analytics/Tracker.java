// Stand-in for the analytics service's tracker: a hit is written to the Android log, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    /**
     * Sends a hit.
     */
    public void a(Map<String, String> hit) {
        Log.i("Tracker", "hit " + hit);
    }
}
