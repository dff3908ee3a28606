package launch;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stub.StubRunner;
import za.co.cyvivik.loyalty.activities.SplashActivity;

/**
 * The start command (see README): the stub server up, the app started in its Robolectric host as
 * Android starts its launcher (Application, then SplashActivity), each started activity followed,
 * and every screen reached printed with its visible texts. It ends by itself.
 */
@RunWith(StubRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Stub server: " + StubRunner.server().url());
        Screens screens = new Screens();
        Activity shown = screens.launch(SplashActivity.class);
        System.out.println("Screen: " + Screens.describe(shown));
        // Ends once no new screen has come for the quiet time.
        long quiet = Long.getLong("start.quietSeconds", 8) * 1000;
        Activity next;
        while ((next = screens.follow(quiet)) != shown) {
            shown = next;
            Screens.idle();
            System.out.println("Screen: " + Screens.describe(shown));
        }
    }
}
