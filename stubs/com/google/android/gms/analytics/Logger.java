// Stand-in for the analytics service's logger, which GoogleAnalytics.g() hands out.
package com.google.android.gms.analytics;

public class Logger {

    private int level;

    /**
     * Sets the log level; 0 logs everything.
     */
    public void a(int level) {
        this.level = level;
    }
}
