package stuff.top.wifionlockscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import stuff.top.wifionlockscreen.util.AppLogger;

/**
 * Starts ForegroundService when the phone boots, if START_ON_BOOT is on. The boot broadcast starts
 * the process, and WifiOnLockScreenApp.onCreate starts the service on every start, so with the
 * preference off this stops it again.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean startOnBoot = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("START_ON_BOOT", true); // default to true
        AppLogger.getInstance().log("BootReceiver", "START_ON_BOOT " + startOnBoot);
        Intent foreground = new Intent(context, ForegroundService.class);
        if (startOnBoot) {
            context.startService(foreground);
        } else {
            context.stopService(foreground);
        }
    }
}
