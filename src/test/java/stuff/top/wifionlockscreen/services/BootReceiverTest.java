/*
 * Sends the boot broadcast first with START_ON_BOOT unset and then with it false, checking that
 * BootReceiver starts ForegroundService in the first case and stops it in the second.
 */
package stuff.top.wifionlockscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);

    /**
     * Clears earlier recorded starts, then idles the main looper so the receiver has run before
     * the started and stopped queues are read.
     */
    private void boot() {
        phone.clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServiceOnlyWhenStartOnBootIsOn() {
        boot();
        assertEquals(ForegroundService.class.getName(), phone.getNextStartedService().getComponent().getClassName());
        assertNull(phone.getNextStoppedService());

        // commit writes synchronously, so the second boot already reads false; with the key unset
        // BootReceiver reads true.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("START_ON_BOOT", false).commit();
        boot();
        assertNull(phone.getNextStartedService());
        assertEquals(ForegroundService.class.getName(), phone.getNextStoppedService().getComponent().getClassName());
    }
}
