// Stand-in for an analytics service (not rebuilt: a plain stand-in that lets the app run), under the
// shrunk names the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The service's logger.
     */
    public Logger g() {
        return logger;
    }

    /**
     * @param configResId the xml resource with the tracker's settings, which the stand-in does not read
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
