package stuff.top.wifionlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stuff.top.wifionlockscreen.services.ForegroundService;

/**
 * The app's start on its host, Robolectric: launches MainActivity as the launcher does, runs the
 * service the app asked to start and prints its foreground notification.
 * Run it with: mvn -B -q test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started)
                .create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        System.out.println("Title:  " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        System.out.println("Text:   " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        for (Notification.Action action : notification.actions) {
            System.out.println("Action: " + action.title);
        }
    }
}
