package stub;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that starts the stub server once per JVM and points the app at it through
 * the loyalty.stub setting, before the app's classes read it. The stub's classes (and Gson, which
 * its tree hands out) stay outside the sandbox, so tests and the server share one tree.
 */
public class StubRunner extends RobolectricTestRunner {

    private static StubServer server;

    public StubRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("loyalty.stub", server.url());
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
