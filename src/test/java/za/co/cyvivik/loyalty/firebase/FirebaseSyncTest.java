/*
 * Runs the full splash-to-home sync against the stub and checks what the manager reads and writes.
 * It reads settings and app config, writes online/<account>, the device and connection/online
 * back, and picks up live changes to points. Other tests cover a logout followed by a second
 * member, a blank Firebase token fetched again before sync, and a refused token leading to login.
 */
package za.co.cyvivik.loyalty.firebase;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.LoginActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FirebaseSyncTest extends AppTestBase {

    @Test
    public void signedInMemberSyncsToHomeAndWritesPresence() throws Exception {
        String account = signIn("27720000001");
        // Written before launch, so the settings read during sync must carry the new value.
        stub().tree().set("settings/login/loginHint", new JsonPrimitive("new key"));
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000);

        FirebaseManager manager = Injector.get().getFirebaseManager();
        assertTrue(manager.getSettings().login.toString().contains("loginHint=new key"));
        assertTrue(manager.getAppConfig().getMenu().getSize() > 0);
        // Presence is written after home opens, so the test polls for both entries.
        Screens.until(() -> stub().tree().get("online/" + account) != null
                && stub().tree().get("users/" + account + "/device") != null, 5000);
        assertEquals("yes", stub().tree().get("users/" + account + "/connection/online").getAsString());

        // A change made while home is open must reach the manager without a relaunch.
        stub().tree().set("users/" + account + "/points/smoothie", new JsonPrimitive(7));
        Screens.until(() -> manager.getUser().getPoints().getInt("smoothie") == 7, 5000);
    }

    @Test
    public void nextMemberKeepsTheSessionAfterALogout() throws Exception {
        signIn("27720000004");
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000).logout();
        screens.await(LoginActivity.class, 5000);
        signIn("27720000005");
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000);
        // The second member must still be on home and signed in 2000 ms after it opens.
        screens.follow(2000);
        assertTrue(screens.current() instanceof HomeActivity);
        assertTrue(CommonFunction.isLoggedIn());
    }

    @Test
    public void missingFirebaseTokenIsFetchedFirst() throws Exception {
        signIn("27720000002");
        String issued = Injector.get().getPref().getFirebaseToken();
        // The issued token is kept and then blanked; sync must fetch the same token back before
        // reaching home.
        Injector.get().getPref().setFirebaseToken("");
        screens.launch(SplashActivity.class);
        screens.await(HomeActivity.class, 15000);
        assertEquals(issued, Injector.get().getPref().getFirebaseToken());
    }

    @Test
    public void refusedFirebaseTokenLogsOut() throws Exception {
        signIn("27720000003");
        // A token the stub never issued ends at login with the member signed out.
        Injector.get().getPref().setFirebaseToken("not-issued");
        screens.launch(SplashActivity.class);
        screens.await(LoginActivity.class, 15000);
        assertFalse(CommonFunction.isLoggedIn());
    }
}
