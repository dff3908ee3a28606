package za.co.cyvivik.loyalty.activities;

import android.widget.TextView;

import org.junit.Test;

import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void signedOutStartShowsVersionThenLogin() {
        SplashActivity splash = (SplashActivity) screens.launch(SplashActivity.class);
        String label = ((TextView) splash.findViewById(R.id.versionLabel)).getText().toString();
        assertTrue(label, label.contains("6.3.2") && label.contains("1437"));

        screens.follow(1000);
        assertEquals(splash, screens.current());
        screens.await(LoginActivity.class, 3000);
    }
}
