/*
 * Saves the start-on-boot checkbox under START_ON_BOOT and then finishes SettingsActivity,
 * following the same store-then-close pattern as the other checkbox listeners.
 */
package stuff.top.wifionlockscreen;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class StartOnBootListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;
    final SharedPreferences preferences;

    StartOnBootListener(SettingsActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences
                .edit()
                .putBoolean("START_ON_BOOT", isChecked)
                .apply();
        activity.finish();
    }
}
