/*
 * Serves as a launch entry with no visible screen: it starts ForegroundService and finishes at
 * once.
 */
package stuff.top.wifionlockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import stuff.top.wifionlockscreen.services.ForegroundService;
import stuff.top.wifionlockscreen.util.AppLogger;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppLogger.getInstance().log("MainActivity", "onCreate");
        // requestWindowFeature has to run before any content is set. Any exception here, such as
        // from a null support action bar, is swallowed so the service still starts.
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        Intent foreground = new Intent(MainActivity.this, ForegroundService.class);
        startService(foreground);
        this.finish();
    }
}
