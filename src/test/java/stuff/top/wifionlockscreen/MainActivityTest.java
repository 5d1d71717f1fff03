/*
 * Launches MainActivity under Robolectric and checks that it finishes itself with its action bar
 * hidden and asks for ForegroundService. Robolectric only records a service start, so the test
 * builds the service from the recorded intent and runs one start command to inspect the foreground
 * notification it posts.
 */
package stuff.top.wifionlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowService;

import stuff.top.wifionlockscreen.services.ForegroundService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchStartsTheServiceWithItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops any service starts queued before the launch, such as one made when the application
        // itself started, so the next started service read below is the launch's own.
        shadowOf(app).clearStartedServices();
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(launch.get().isFinishing());
        assertFalse(launch.get().getSupportActionBar().isShowing());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate and then one onStartCommand with no flags and start id 1 on a service
        // built from the captured intent.
        ShadowService service = shadowOf(Robolectric.buildService(ForegroundService.class, started)
                .create().startCommand(0, 1).get());
        assertEquals(3, service.getLastForegroundNotificationId());
        Notification notification = service.getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_message),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Index 0 is Settings and 1 is Shutdown; ForegroundReceiverTest taps the actions by these
        // positions.
        assertEquals("Settings", notification.actions[0].title.toString());
        assertEquals("Shutdown", notification.actions[1].title.toString());
    }
}
