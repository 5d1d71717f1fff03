package stuff.top.wifionlockscreen.util;

import android.util.Log;

/**
 * The app's single logger, writing to the Android log.
 */
public class AppLogger {

    private static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * An event is something the app did, such as switching wifi, so it is logged at info level.
     */
    public void logEvent(String tag, String event) {
        Log.i(tag, "event: " + event);
    }
}
