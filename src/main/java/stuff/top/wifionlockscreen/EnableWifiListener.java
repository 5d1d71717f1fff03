/*
 * Writes the enable-WiFi-while-charging checkbox state under ENABLE_WIFI_WHILE_CHARGING, which
 * ForegroundService reads with a default of true. It then closes the settings screen, so each
 * toggle ends the activity.
 */
package stuff.top.wifionlockscreen;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class EnableWifiListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;
    final SharedPreferences preferences;

    EnableWifiListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences
                .edit()
                .putBoolean("ENABLE_WIFI_WHILE_CHARGING", isChecked)
                .apply();
        activity.finish();
    }
}
