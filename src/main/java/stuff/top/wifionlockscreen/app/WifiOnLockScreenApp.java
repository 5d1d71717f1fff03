/*
 * Process-wide Application that records itself as a static singleton in onCreate and starts
 * ForegroundService at process launch. It also lazily builds a single Analytics tracker that
 * callers such as ForegroundReceiver share.
 */
package stuff.top.wifionlockscreen.app;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import stuff.top.wifionlockscreen.R;
import stuff.top.wifionlockscreen.services.ForegroundService;
import stuff.top.wifionlockscreen.util.AppLogger;

/**
 * Application class so we can get a handle on a Context and also run startup code
 */
public class WifiOnLockScreenApp extends Application {

    private static WifiOnLockScreenApp instance;

    /**
     * Returns the object stored by onCreate. The null branch only applies if this is called before
     * the framework has created the Application.
     */
    public static WifiOnLockScreenApp getInstance() {
        if (instance == null) {
            instance = new WifiOnLockScreenApp();
        }
        return instance;
    }

    private void startForegroundService() {
        AppLogger.getInstance().log("WifiOnLockScreenApp", "startForegroundService");
        Intent foreground = new Intent(this, ForegroundService.class);
        startService(foreground);
    }

    /**
     * Gets the default {@link Tracker} for this Application.
     */
    private Tracker tracker;

    /**
     * Synchronized so that concurrent first calls build only one tracker, and later calls return
     * the cached one. Verbose logging is set once, when the tracker is first created.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.getInstance().log("WifiOnLockScreenApp", "onCreate");
        // Set before startForegroundService so that getInstance returns this object wherever the
        // service and its receiver call it.
        instance = this;
        startForegroundService();
    }


}
