/*
 * Tests GCM handling under Robolectric. Intents the app starts as services are resolved through
 * the package manager and run by runStartedServices, and push() starts the receive intent the way
 * an incoming message arrives. Device registration is checked in the tree returned by stub(), and
 * notifications through the shadow NotificationManager. A push while Home is stopped posts one
 * notification, whose tap goes through SplashActivity back to the same Home. A push while Home is
 * visible posts none.
 */
package za.co.cyvivik.loyalty.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.fragments.RewardsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    /**
     * The Robolectric application, used to start services, send broadcasts and read the shadow
     * queues.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the services the app was asked to start, each resolved through the manifest as Android does. */
    private void runStartedServices() throws Exception {
        Intent intent;
        // Drains the started-service queue, so services started while the loop runs are also run
        // in this call.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            assertNotNull("no service for " + intent, info);
            // Each resolved service class is created and given one start command with start id 1.
            Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
        Screens.idle();
    }

    /** A GCM message of that type from the app's sender, handed to the app as Play services does. */
    private void push(String type) throws Exception {
        // The from extra must equal the app's sender id. The test sends a broadcast with another
        // sender id to check that it posts nothing.
        app.startService(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", app.getString(R.string.gcm_sender_id)).putExtra("type", type)
                .putExtra("alert", "A reward for you").putExtra("reward", "true"));
        runStartedServices();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void homeRegistersTheDevice() throws Exception {
        String account = signIn("27730000001");
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000);
        runStartedServices();

        Pref pref = Injector.get().getPref();
        String user = "users/" + account;
        // Registration is complete when the reg id is stored, the devices node has an entry under
        // it, and device/pushId is set.
        Screens.until(() -> pref.getRegId() != null && stub().tree().get(user + "/devices/" + pref.getRegId()) != null
                && stub().tree().get(user + "/device/pushId") != null, 10000);
        assertEquals(pref.getRegId(), stub().tree().get(user + "/device/pushId").getAsString());

        // A token refresh from Play services registers the device again.
        stub().tree().set(user + "/devices", null);
        app.startService(new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName()));
        runStartedServices();
        // A second pass runs services started during the first pass's idle step, after that pass's
        // queue was drained.
        runStartedServices();
        Screens.until(() -> stub().tree().get(user + "/devices/" + pref.getRegId()) != null, 10000);
    }

    @Test
    public void pushWhileHomeIsAwayPostsNotificationThatOpensRewards() throws Exception {
        signIn("27730000002");
        screens.launch(SplashActivity.class);
        HomeActivity home = screens.await(HomeActivity.class, 15000);
        // The member leaves the app: Home is paused and stopped, and stays alive.
        ActivityController<?> homeController = screens.controller().pause().stop();

        // Only popup messages, and only broadcasts carrying the app's sender id, are notified.
        push("info");
        // This broadcast has the popup type but a foreign sender id, so it must post nothing.
        app.sendOrderedBroadcast(new Intent(MyGcmListenerService.GOT_NOTIFICATION_ACTION)
                .putExtra("SENDER_ID", "999").putExtra("type", "popup"), null);
        Screens.idle();
        assertTrue(notifications().isEmpty());

        push("popup");
        // The last broadcast the push sent is addressed to the app's own package.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("A reward for you", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent starts SplashActivity with reward set to true.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("reward", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // SplashActivity forwards to HomeActivity once it is ready.
        Screens.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        // Home is singleTask and still alive, so it gets the intent.
        homeController.restart().newIntent(toHome).resume();
        Screens.idle();
        // The forwarded intent opens the rewards screen in the same Home instance.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_area) instanceof RewardsFragment);
    }

    @Test
    public void pushWhileHomeIsVisibleIsSwallowed() throws Exception {
        signIn("27730000003");
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000);
        push("popup");
        // With Home resumed, the push posts no notification.
        assertTrue(notifications().isEmpty());
    }
}
