/*
 * Checks the Facebook button on LoginActivity against the stub server. In one case an accepted
 * exchange returns to SplashActivity with the member signed in and marked Facebook-connected. In
 * the other, a refused token leaves the member signed out on the login screen, with a failure
 * toast.
 */
package za.co.cyvivik.loyalty.activities;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import launch.Screens;
import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FacebookLoginTest extends AppTestBase {

    /**
     * Reaches LoginActivity through SplashActivity, waiting up to 3000 ms, and marks the terms as
     * agreed in Pref once that screen is open.
     */
    private LoginActivity openLogin() {
        screens.launch(SplashActivity.class);
        LoginActivity login = screens.await(LoginActivity.class, 3000);
        Injector.get().getPref().setAgreeTc(true);
        return login;
    }

    @Test
    public void facebookButtonSignsInToTheSplash() {
        openLogin().findViewById(R.id.btn_login_with_facebook).performClick();
        screens.await(SplashActivity.class, 5000);

        Pref pref = Injector.get().getPref();
        assertTrue(CommonFunction.isLoggedIn());
        // The stub maps the stored auth token back to its account, so a match shows that Pref
        // holds the account the token belongs to.
        String account = stub().accounts().accountForAuthToken(pref.getAuthToken());
        assertEquals(pref.getAccountNumber(), account);
        assertTrue(stub().tree().get("users/" + account + "/profile/facebookConnected").getAsBoolean());
    }

    @Test
    public void refusedFacebookExchangeShowsTheFailure() {
        LoginActivity login = openLogin();
        // Facebook hands over a token the brand's server does not accept.
        RuntimeEnvironment.getApplication().getSharedPreferences("simple_facebook_stand_in", 0).edit()
                .putString("access_token", "expired").commit();
        login.findViewById(R.id.btn_login_with_facebook).performClick();
        // Polls for up to 5000 ms until any toast has appeared, then compares its text.
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(login.getString(R.string.failed_to_login_with_fb), ShadowToast.getTextOfLatestToast());
        assertFalse(CommonFunction.isLoggedIn());
        // screens.follow(200) must still return this login instance, so the refused exchange did
        // not move to another screen.
        assertEquals(login, screens.follow(200));
    }
}
