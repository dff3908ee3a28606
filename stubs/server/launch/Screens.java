package launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in its Robolectric host as Android would: starts an activity, lets time pass on
 * the main looper, and follows each activity the app starts. Used by the start command and tests.
 */
public final class Screens {

    private ActivityController<? extends Activity> controller;

    /** Starts the launcher activity, as Android does after the Application. */
    public Activity launch(Class<? extends Activity> launcher) {
        return start(new Intent(Intent.ACTION_MAIN).setClassName("za.co.cyvivik.loyalty", launcher.getName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (controller != null && !controller.get().isFinishing()) {
                controller.pause().stop();
            } else if (controller != null) {
                controller.pause().stop().destroy();
            }
            controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return controller.get();
    }

    /** The controller of the activity in front, to pause, resume, recreate it or hand it a new intent. */
    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    /** Lets up to the given time pass; follows a started activity; returns the one in front. */
    public Activity follow(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            pause(20);
        }
        return current();
    }

    /** Follows activities until one of the given class is in front, or fails after the time. */
    public <T extends Activity> T await(Class<T> cls, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!cls.isInstance(current()) && System.currentTimeMillis() < end) {
            follow(Math.max(1, end - System.currentTimeMillis()));
        }
        if (!cls.isInstance(current())) {
            throw new AssertionError("Expected " + cls.getSimpleName() + " but " + describe(current()));
        }
        return cls.cast(current());
    }

    /** Runs the main looper until the condition holds (real threads answer meanwhile). */
    public static void until(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("Condition not met in " + millis + " ms");
                }
                idle();
                pause(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity and the texts it shows. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return activity.getClass().getSimpleName() + " " + texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
