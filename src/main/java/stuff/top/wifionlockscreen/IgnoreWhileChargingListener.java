/*
 * Saves the ignore-while-charging checkbox under IGNORE_WHILE_CHARGING and then finishes
 * SettingsActivity. ForegroundService.onScreenOff reads this key, defaulting to true, to decide
 * whether WiFi stays on when the screen turns off during charging.
 */
package stuff.top.wifionlockscreen;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class IgnoreWhileChargingListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;
    final SharedPreferences preferences;

    IgnoreWhileChargingListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences
                .edit()
                .putBoolean("IGNORE_WHILE_CHARGING", isChecked)
                .apply();
        activity.finish();
    }
}
