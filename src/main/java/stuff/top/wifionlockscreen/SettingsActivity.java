/*
 * Shows three checkboxes backed by the default shared preferences. Each box starts from its stored
 * value, defaulting to true, and has its own listener that saves the new value and finishes the
 * activity. On creation the screen loads a banner ad and preloads an interstitial, and onDestroy
 * shows the interstitial if it is ready. A single toggle can therefore close the screen and
 * display the ad.
 */
package stuff.top.wifionlockscreen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import stuff.top.wifionlockscreen.util.AppLogger;

public class SettingsActivity extends AppCompatActivity {


    private CheckBox ignoreChargingBox;
    private CheckBox startOnBootBox;
    private CheckBox enableWifiBox;
    private RelativeLayout parentLayout;

    private AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * Requests a fresh interstitial. interstitialAd must already exist and have its unit id, which
     * onCreate sets up before calling this.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();


        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AppLogger.getInstance().log("SettingsActivity", "onCreate");
        setContentView(R.layout.settings);

        parentLayout = findViewById(R.id.llParent);

        // Setup Ignore While Charging CheckBox
        ignoreChargingBox = findViewById(R.id.cb_ignore_while_charging);
        // The checked state is set before the listener is attached. Restoring the saved value
        // therefore does not fire a save and finish the activity as soon as it opens.
        ignoreChargingBox.setChecked(preferences.getBoolean("IGNORE_WHILE_CHARGING", true)); // default to true
        ignoreChargingBox.setOnCheckedChangeListener(new IgnoreWhileChargingListener(this, preferences));

        // Setup Start On Boot CheckBox
        startOnBootBox = findViewById(R.id.cb_start_on_boot);
        startOnBootBox.setChecked(preferences.getBoolean("START_ON_BOOT", true)); // default to true
        startOnBootBox.setOnCheckedChangeListener(new StartOnBootListener(this, preferences));

        // Setup Enable Wifi Checkbox
        enableWifiBox = findViewById(R.id.cb_enable_wifi_while_charging);
        enableWifiBox.setChecked(preferences.getBoolean("ENABLE_WIFI_WHILE_CHARGING", true)); // default to true
        enableWifiBox.setOnCheckedChangeListener(new EnableWifiListener(this, preferences));


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.interstitialId));
        loadAd();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // isLoaded is false while the request from loadAd is pending or if it failed, and then
        // nothing is shown.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
