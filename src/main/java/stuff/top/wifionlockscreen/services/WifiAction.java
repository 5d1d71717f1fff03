/*
 * Lists the WiFi changes ForegroundService can record in its wifiState field.
 */
package stuff.top.wifionlockscreen.services;

public enum WifiAction {


    NO_ACTION,
    WIFI_TURNED_OFF,
    WIFI_TURNED_ON
}
