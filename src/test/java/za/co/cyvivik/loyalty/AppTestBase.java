package za.co.cyvivik.loyalty;

import com.firebase.client.Firebase;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;

import launch.Screens;
import stub.StubRunner;
import stub.StubServer;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

/**
 * Runs each test as a fresh start of the app against the shared stub server. Robolectric keeps a
 * sandbox's statics between tests, where Android would have started a new process, so the app's
 * singletons and the Firebase client's default config are dropped after each test.
 */
@RunWith(StubRunner.class)
public abstract class AppTestBase {

    protected final Screens screens = new Screens();

    protected static StubServer stub() {
        return StubRunner.server();
    }

    @After
    public void newProcess() throws Exception {
        Firebase.goOffline();
        clear(Firebase.class, "defaultConfig");
        clear(com.firebase.client.core.Context.class, "androidContext");
        clear(Pref.class, "sInstance");
        clear(FirebaseManager.class, "sFirebaseManager");
        clear(ConnectedManager.class, "sInstance");
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
