/*
 * Drives a started ForegroundService with system broadcasts and checks how it switches wifi:
 * screen off turns it off unless charging with IGNORE_WHILE_CHARGING in effect, unlock turns it
 * on, and power events follow ENABLE_WIFI_WHILE_CHARGING and the lock state. The helpers post a
 * broadcast and then idle the main looper, so the service's receiver has run before each
 * assertion. The last two tests tap the notification actions to open settings or to shut the
 * service down.
 */
package stuff.top.wifionlockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stuff.top.wifionlockscreen.SettingsActivity;

/**
 * Broadcasts reach the running ForegroundService through the receiver it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private ServiceController<ForegroundService> controller;

    /**
     * The sticky battery intent is set to discharging and unplugged before the service is created,
     * so a battery receiver registered at creation gets a known state; wifi is then switched on,
     * so each test starts with it on.
     */
    @Before
    public void startService() {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        controller = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1);
        wifi.setWifiEnabled(true);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sticky, so the running receiver gets it now, and any later registration for
     * ACTION_BATTERY_CHANGED still receives this status and plug.
     */
    private void battery(int status, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    /**
     * The tests treat restricted input mode on the shadow KeyguardManager as a locked screen; it
     * reads as unlocked until this is called.
     */
    private void lockScreen(boolean locked) {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
    }

    /**
     * Fires the PendingIntent behind one action of the newest foreground notification, 0 for
     * Settings and 1 for Shutdown, then idles so the work it triggers runs.
     */
    private void tapAction(int index) throws PendingIntent.CanceledException {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        notification.actions[index].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the SuperToast on the screen.
     */
    private String toastOnScreen() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windowManager.getViews();
        // The last view added to the window manager is taken as the newest toast; with no views
        // this throws, as index -1 is out of range.
        View toast = views.get(views.size() - 1);
        return ((TextView) toast.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview)).getText().toString();
    }

    @Test
    public void screenOffTurnsWifiOffUnlessChargingAndIgnored() {
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Wifi disabled", toastOnScreen());

        wifi.setWifiEnabled(true);
        // Full and USB-plugged counts as charging here, and with IGNORE_WHILE_CHARGING unset the
        // screen-off leaves wifi on.
        battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(wifi.isWifiEnabled());

        setPreference("IGNORE_WHILE_CHARGING", false);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void secondStartHandlesEachEventOnce() {
        // A second start command, with start id 2, on the running service; exactly one "Wifi
        // disabled" log afterwards shows the screen-off was handled once, not once per start.
        controller.startCommand(0, 2);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, ShadowLog.getLogsForTag("ForegroundService").stream()
                .filter(log -> log.msg.equals("Wifi disabled")).count());
    }

    @Test
    public void unlockTurnsWifiOn() {
        wifi.setWifiEnabled(false);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Wifi enabled", toastOnScreen());
    }

    @Test
    public void powerConnectedTurnsWifiOnWhenEnabledWhileCharging() {
        setPreference("ENABLE_WIFI_WHILE_CHARGING", false);
        wifi.setWifiEnabled(false);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertFalse(wifi.isWifiEnabled());

        setPreference("ENABLE_WIFI_WHILE_CHARGING", true);
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void powerDisconnectedTurnsWifiOffOnlyWhenLocked() {
        // lockScreen has not been called, so the screen counts as unlocked and unplugging keeps
        // wifi on.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(wifi.isWifiEnabled());

        lockScreen(true);
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void batteryChangedFollowsThePlug() {
        wifi.setWifiEnabled(false);
        // A battery change alone turns wifi on while the screen is unlocked, with
        // ENABLE_WIFI_WHILE_CHARGING unset.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(wifi.isWifiEnabled());

        lockScreen(true);
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void settingsActionOpensSettings() throws Exception {
        tapAction(0);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be the one that closes system dialogs such as the notification
        // shade.
        assertEquals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, broadcasts.get(broadcasts.size() - 1).getAction());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting an activity from a service context, rather than from an activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shutdownActionStopsTheService() throws Exception {
        // InterstitialAd.show clears isLoaded, so loaded before and not loaded after shows that
        // Shutdown displayed the ad.
        assertTrue(controller.get().interstitialAd.isLoaded());
        tapAction(1);
        assertEquals("Shutdown", toastOnScreen());
        assertFalse(controller.get().interstitialAd.isLoaded());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // After destroy, a screen-off must leave wifi on, which shows the service's receiver no
        // longer acts.
        controller.destroy();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(wifi.isWifiEnabled());
    }
}
