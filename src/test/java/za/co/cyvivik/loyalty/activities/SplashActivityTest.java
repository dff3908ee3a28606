/*
 * Checks the splash's timing and routing: the version label, the delayed move to login when signed
 * out, holding that move while paused, opening home once after the sync callbacks, and a limit on
 * retries when the token fetch is refused. pass advances the main looper in virtual time, so
 * delayed posts run without real waiting.
 */
package za.co.cyvivik.loyalty.activities;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /**
     * Runs the main-looper tasks due within the given number of milliseconds of virtual time.
     */
    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void signedOutStartShowsVersionThenLogin() {
        SplashActivity splash = (SplashActivity) screens.launch(SplashActivity.class);
        String label = ((TextView) splash.findViewById(R.id.versionLabel)).getText().toString();
        assertTrue(label, label.contains("6.3.2") && label.contains("1437"));

        // After 1000 ms the splash still shows, so the redirect is delayed past that; it must come
        // within the following 3000 ms.
        screens.follow(1000);
        assertEquals(splash, screens.current());
        screens.await(LoginActivity.class, 3000);
    }

    @Test
    public void leavingStopsTheRedirectAndReturningOpensLoginOnce() {
        SplashActivity splash = (SplashActivity) screens.launch(SplashActivity.class);
        // While paused, 1500 ms passes with no start. After resume, 1500 ms brings exactly one
        // login start, since the second read is null.
        screens.controller().pause();
        pass(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        screens.controller().resume();
        pass(1500);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void furtherUpdatesAfterSyncOpenHomeOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        FirebaseManager manager = Injector.get().getFirebaseManager();
        // Listener methods are called directly in the order settings, profile, user, settings; the
        // repeated settings update must not start home a second time.
        splash.onSettingsUpdate(manager.getSettings());
        splash.onProfileUpdate(manager.getUser().getUserProfile());
        splash.onUserUpdate(manager.getUser(), "completeProfileRewardAvailable");
        splash.onSettingsUpdate(manager.getSettings());
        pass(1500);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedTokenFetchIsRetriedOnlyAfterTheTimeout() throws Exception {
        signIn("27720000010");
        // A blank Firebase token with an expired auth token makes the token fetch fail. Over 1500
        // ms at most two toasts may show, each counted as one retry.
        Injector.get().getPref().setFirebaseToken("");
        Injector.get().getPref().setAuthToken("expired");
        screens.launch(SplashActivity.class);
        screens.follow(1500);
        assertTrue(ShadowToast.shownToastCount() + " retries", ShadowToast.shownToastCount() <= 2);
    }
}
