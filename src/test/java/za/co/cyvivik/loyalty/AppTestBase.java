package za.co.cyvivik.loyalty;

import com.firebase.client.Firebase;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.runner.RunWith;

import launch.Screens;
import stub.StubRunner;
import stub.StubServer;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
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

    /** The stub server's console, as a member reads the PIN there (it stands in for SMS). */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    static {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
    }

    /** The newest PIN or verification code the stub printed for that number. */
    protected static String codeFor(String number) {
        String text;
        synchronized (console) {
            text = console.toString();
        }
        Matcher m = Pattern.compile("for " + Pattern.quote(number) + ": (\\d+)").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    protected static StubServer stub() {
        return StubRunner.server();
    }

    /** Signs a member in at the stub by PIN, as VerifyPinActivity does, and stores the tokens. */
    protected static String signIn(String msisdn) throws Exception {
        rest("login/msisdn/init?msisdn=" + msisdn);
        JsonObject auth = rest("login/msisdn/verify?msisdn=" + msisdn + "&pin=" + codeFor(msisdn));
        Pref pref = Injector.get().getPref();
        pref.setAuthToken(auth.get("authToken").getAsString());
        pref.setAccountNumber(auth.get("accountNumber").getAsString());
        pref.setFirebaseToken(auth.get("firebaseToken").getAsString());
        return pref.getAccountNumber();
    }

    protected static JsonObject rest(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(stub().url() + "/v2/brand/" + path).openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    @After
    public void newProcess() throws Exception {
        Firebase.goOffline();
        clear(Firebase.class, "defaultConfig");
        clear(com.firebase.client.core.Context.class, "androidContext");
        clear(com.firebase.client.core.Context.class, "platform");
        clear(com.firebase.client.android.AndroidPlatform.class, "platform");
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
