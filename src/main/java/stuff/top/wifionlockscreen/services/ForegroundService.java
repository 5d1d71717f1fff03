/*
 * Runs a foreground service that turns WiFi off when the screen goes off and back on when the user
 * unlocks, applying charging rules taken from shared preferences. onStartCommand posts the
 * notification on every start. Only on the first start does it register a ForegroundReceiver for
 * screen, power, battery and the notification's two custom actions, fetch the WifiManager and
 * preload an interstitial. The receiver calls back into the methods below, and each of them reads
 * preferences fresh instead of caching them. A non-null wifiManager marks that this setup has
 * already run.
 */
package stuff.top.wifionlockscreen.services;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import stuff.top.wifionlockscreen.R;
import stuff.top.wifionlockscreen.app.WifiOnLockScreenApp;
import stuff.top.wifionlockscreen.util.AppLogger;
import stuff.top.wifionlockscreen.util.DrawableUtils;

public class ForegroundService extends Service {

    private WifiManager wifiManager;
    /**
     * Holds the last change this service made to WiFi. It starts as NO_ACTION and is updated by
     * disableWifi and enableWifi.
     */
    private WifiAction wifiState = WifiAction.NO_ACTION;
    private BroadcastReceiver screenReceiver;
    /**
     * Package-private so ForegroundReceiver can show it on shutdown. It is null until the first
     * onStartCommand.
     */
    InterstitialAd interstitialAd;

    public ForegroundService() {
        // The receiver is created here but registered only in onStartCommand, so no broadcasts
        // arrive before the first start.
        screenReceiver = new ForegroundReceiver(this);
    }

    private void disableWifi() {
        AppLogger.getInstance().logEvent("ForegroundService", "disableWifi");
        // Relies on wifiManager being set, which holds because callers are reached only through
        // the receiver registered alongside it. No state check is made, so the toast and
        // WIFI_TURNED_OFF follow every call.
        wifiManager.setWifiEnabled(false);
        wifiState = WifiAction.WIFI_TURNED_OFF;
        SuperToast.cancelAllSuperToasts();
        SuperToast.create(this.getApplicationContext(), getString(R.string.wifi_disabled), SuperToast.Duration.VERY_SHORT).show();
        AppLogger.getInstance().log("ForegroundService", getString(R.string.wifi_disabled));

    }

    /**
     * This is called when we receive {@link Intent#ACTION_BATTERY_CHANGED} - See {@link ForegroundReceiver}
     *
     * @param connected True if we are connecting to a power source
     */
    void onChargingStateChanged(boolean connected) {
        Context context = WifiOnLockScreenApp.getInstance();
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        boolean enableIfCharging =
                preferences.getBoolean("ENABLE_WIFI_WHILE_CHARGING", true); // default to true
        AppLogger.getInstance().log("ForegroundService", "onChargingStateChanged enableWifiWhileCharging: " + Boolean.toString(enableIfCharging));
        // If "Enable WiFi" preference is set
        // If it's Charging.
        // And If wifi is set for Off
        // Then turn wifi on.
        if (enableIfCharging && connected && wifiManager != null && !wifiManager.isWifiEnabled()) {
            enableWifi();
        }
        //else we are removing power.
        //If wifi was enabled, AND it's not charging and the screen is locked
        //then turn off WiFi.
        else if (!connected && wifiManager != null && wifiManager.isWifiEnabled()) {

            //if keyguard is on, kill wifi
            AppLogger.getInstance().log("ForegroundService", "if keyguard is on, kill wifi");
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // This is true only while the lock screen is showing, so unplugging an unlocked phone
            // leaves WiFi on. ACTION_BATTERY_CHANGED also fires on level changes, so this check
            // repeats for as long as the phone is unplugged.
            if (myKM.inKeyguardRestrictedInputMode()) {
                disableWifi();
            }
        }


    }

    /**
     * Acts only when WiFi is off. WIFI_TURNED_ON and the toast follow only when setWifiEnabled
     * reports success, and a false return changes nothing.
     */
    final void enableWifi() {
        AppLogger.getInstance().logEvent("ForegroundService", "enableWifi");
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            if (wifiManager.setWifiEnabled(true)) {

                wifiState = WifiAction.WIFI_TURNED_ON;
                SuperToast.cancelAllSuperToasts();
                SuperToast.create(this.getApplicationContext(), getString(R.string.wifi_enabled), SuperToast.Duration.VERY_SHORT).show();
                AppLogger.getInstance().log("ForegroundService", getString(R.string.wifi_enabled));

            }

        }

    }

    final void onScreenOff() {
        AppLogger.getInstance().logEvent("ForegroundService", "onScreenOff");
        Context context = WifiOnLockScreenApp.getInstance();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Passing a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, which gives the current status synchronously.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // FULL counts as charging as well as CHARGING, so a full battery on the charger is treated
        // like one still charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        // On battery, WiFi is turned off. While charging with the preference true (the default),
        // WiFi is left on. While charging with the preference false, WiFi is turned off.
        if (!isCharging || !preferences.getBoolean("IGNORE_WHILE_CHARGING", true)) { // default to true
            disableWifi();
        }
    }

    /**
     * A single plug-in can trigger both this and onChargingStateChanged. The is-enabled check in
     * enableWifi makes whichever call comes second do nothing.
     */
    public void onPowerConnected(Context context) {
        AppLogger.getInstance().log("ForegroundService", "onPowerConnected");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("ENABLE_WIFI_WHILE_CHARGING", true)) { // default to true
            enableWifi();
        }
    }

    /**
     * Gated on the same preference as onPowerConnected, so with it off this leaves WiFi alone.
     * onChargingStateChanged can still turn WiFi off on unplug, because its else branch ignores
     * that preference.
     */
    public void onPowerDisconnected(Context context) {
        AppLogger.getInstance().log("ForegroundService", "onPowerDisconnected");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("ENABLE_WIFI_WHILE_CHARGING", true)) { // default to true
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (myKM.inKeyguardRestrictedInputMode()) {
                disableWifi();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind to the service; it can only be started.
        return null;
    }

    @Override
    public void onDestroy() {

        // Removes the receiver registered in onStartCommand so that broadcasts stop reaching a
        // stopped service.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart delivers a null intent
        AppLogger.getInstance().log("ForegroundService", "onStartCommand " + (intent != null ? intent.getAction() : null));
        Context context = WifiOnLockScreenApp.getInstance();

        Intent exitActionIntent =
                new Intent("ACTION_STOP_FOREGROUND_SERVICE");
        // Both PendingIntents use request code 0 but differ by action, so they stay distinct.
        // FLAG_CANCEL_CURRENT replaces the earlier pair on each start.
        PendingIntent quitPendingIntent =
                PendingIntent.getBroadcast(this, 0, exitActionIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        Intent settingsActionIntent =
                new Intent("ACTION_START_SETTINGS");
        PendingIntent settingsPendingIntent =
                PendingIntent.getBroadcast(this, 0, settingsActionIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // Build a new notification, which informs the user that the system
        // handling wifi actions is being run in the foreground.
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_message))
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(DrawableUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_launcher)))
                .setTicker(getString(R.string.ticker_text))
                .setSubText(getString(R.string.foreground_notif))
                .addAction(R.drawable.ic_usb_white_48dp, getString(R.string.action_settings), settingsPendingIntent)
                .addAction(R.drawable.ic_power_settings_new_white_48dp, getString(R.string.shutdown), quitPendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        // Reposting under the same id 3 on every start replaces the notification instead of adding
        // another, and keeps the service in the foreground.
        startForeground(3, builder.build());

        // Each startService call runs this again. wifiManager is set right after the receiver is
        // registered, so a later start only refreshes the notification: it neither registers the
        // receiver twice nor loads another ad.
        if (wifiManager != null) {
            return START_STICKY;
        }

        //register receiver and subscribe to events
        IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        screenIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        screenIntentFilter.addAction("ACTION_STOP_FOREGROUND_SERVICE");
        screenIntentFilter.addAction("ACTION_START_SETTINGS");

        this.registerReceiver(screenReceiver, screenIntentFilter);
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

        interstitialAd = new InterstitialAd(WifiOnLockScreenApp.getInstance());

        interstitialAd.setAdUnitId(getString(R.string.interstitialId));
        AdRequest adRequest = new AdRequest.Builder().build();


        interstitialAd.loadAd(adRequest);
        // START_STICKY has the system recreate the service after it is killed and deliver a null
        // intent. The new instance has no wifiManager, so full setup runs again.
        return START_STICKY;
    }
}
