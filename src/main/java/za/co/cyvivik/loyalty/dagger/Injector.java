package za.co.cyvivik.loyalty.dagger;

/**
 * Holds the application's component. start runs once in LoyaltyApp.onCreate, before any get().
 */
public final class Injector {
    private static ApplicationComponent component;

    private Injector() {
    }

    public static void start(ApplicationModule applicationModule) {
        component = ApplicationComponent.Initializer.init(applicationModule);
    }

    public static ApplicationComponent get() {
        return component;
    }
}
