/*
 * Routes broadcasts that ForegroundService registered to that service's methods. It handles screen
 * off, user unlock, battery and power changes, and the notification's quit and settings buttons.
 * It calls back into the service it was built with, so it uses that service's WiFi manager and
 * interstitial. Both button branches send an Analytics event before acting.
 */
package stuff.top.wifionlockscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import stuff.top.wifionlockscreen.R;
import stuff.top.wifionlockscreen.SettingsActivity;
import stuff.top.wifionlockscreen.app.WifiOnLockScreenApp;

class ForegroundReceiver extends BroadcastReceiver {
    final ForegroundService service;

    ForegroundReceiver(ForegroundService service) {
        super();
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {


        // ACTION_SCREEN_ON is in the service's filter but matches no branch here, so it is
        // ignored.
        final String action = intent.getAction();

        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            service.onScreenOff();
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            // ACTION_USER_PRESENT arrives after the keyguard is dismissed, so unlocking turns WiFi
            // back on regardless of preferences.
            service.enableWifi();
        } else if (action.equals(Intent.ACTION_BATTERY_CHANGED) && intent.hasExtra(BatteryManager.EXTRA_PLUGGED)) {
            // EXTRA_PLUGGED is 0 on battery and a nonzero plug type otherwise, so USB (2) gives
            // charging true. The hasExtra check keeps a missing extra from being read as the
            // default 0.
            boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            service.onChargingStateChanged(charging);
        }
        //Quit button pressed, stop all processing
        else if (action.equals("ACTION_STOP_FOREGROUND_SERVICE")) {
            Tracker mTracker = WifiOnLockScreenApp.getInstance().getTracker();
            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Shutdown")
                            .build()
            );


            SuperToast.cancelAllSuperToasts();
            // Earlier toasts are cancelled first so the shutdown message is not queued behind WiFi
            // toasts.
            SuperToast.create(service.getApplicationContext(), service.getString(R.string.shutdown), SuperToast.Duration.VERY_SHORT).show();


            if (service.interstitialAd != null && service.interstitialAd.isLoaded()) {
                service.interstitialAd.show();
            }
            // stopSelf leads to the service's onDestroy, which unregisters this receiver.
            service.stopSelf();
        } else if (action.equals("ACTION_START_SETTINGS")) {
            Tracker mTracker = WifiOnLockScreenApp.getInstance().getTracker();
            mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Settings")
                            .build()
            );

            // Closes the notification shade so the settings screen shows. NEW_TASK is required
            // when starting an activity from a non-activity context.
            service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            Intent settingsIntent = new Intent(WifiOnLockScreenApp.getInstance(), SettingsActivity.class);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(settingsIntent);


        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            service.onPowerConnected(WifiOnLockScreenApp.getInstance());
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            service.onPowerDisconnected(WifiOnLockScreenApp.getInstance());

        }

    }
}
