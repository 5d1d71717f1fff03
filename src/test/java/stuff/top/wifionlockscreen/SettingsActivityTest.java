/*
 * Checks that each of the three preference checkboxes in SettingsActivity starts checked, stores
 * false under its key when clicked, and closes the activity.
 */
package stuff.top.wifionlockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachToggleSavesItsKeyAndCloses() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // boxes and keys are parallel, so the box at index i must save the key at index i, and
        // both arrays need the same length and order.
        int[] boxes = {R.id.cb_ignore_while_charging, R.id.cb_start_on_boot, R.id.cb_enable_wifi_while_charging};
        String[] keys = {"IGNORE_WHILE_CHARGING", "START_ON_BOOT", "ENABLE_WIFI_WHILE_CHARGING"};
        for (int i = 0; i < boxes.length; i++) {
            // A fresh activity each round, because the click finishes the previous one.
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            CheckBox box = activity.findViewById(boxes[i]);
            assertTrue(keys[i], box.isChecked());
            box.performClick();
            // Reading with default true passes only if the click stored false, not if the key is
            // merely absent.
            assertFalse(keys[i], preferences.getBoolean(keys[i], true));
            assertTrue(keys[i], activity.isFinishing());
        }
    }
}
