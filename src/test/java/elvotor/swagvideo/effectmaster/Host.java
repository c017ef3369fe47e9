/*
 * Sets up the host side of the Robolectric tests. start launches the ApiServer once per JVM and
 * writes a properties file; it publishes that file's path in the remote.config system property,
 * which the app reads once it is created. launch and launcher build and fully set up the
 * activities the app asks for. nextIntent and waitFor advance the main looper in small steps until
 * an intent appears or a condition holds. visibleText and tap read and drive a screen. The static
 * api field is null until the first start; every later call reuses the same server.
 */
package elvotor.swagvideo.effectmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * The host's part, for the start and the tests: the API stand-in with its sample data, the
 * remote-config setting pointing at it, and starting each activity the app asks for, as the system would.
 */
public final class Host {
    /**
     * Handed to the server as the apistub.loginKey property and written into the config as apik,
     * so the key the app logs in with matches the one the server accepts.
     */
    public static final String LOGIN_KEY = "host-login-key";
    /**
     * Set once by the first start and kept for the rest of the JVM; tests read its baseUrl.
     */
    public static ApiServer api;

    /** Starts the API stand-in and writes the remote config; call before the app is created. */
    public static void start(String... extraConfig) throws IOException {
        // Only the first call starts the server. Later calls, such as one with extra config lines,
        // only write a new config file that points at the same server.
        if (api == null) {
            // On a device Retrofit finds Android by this property and answers on the main thread.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Loading the class here makes its platform check run while the property is swapped.
            // The finally block restores the real name even when loading fails.
            try {
                Class.forName("retrofit2.Platform");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            System.setProperty("apistub.loginKey", LOGIN_KEY);
            // The real address behind port 0 and the stubs/data path is read back later through
            // baseUrl.
            api = ApiServer.start(0, "stubs/data");
        }
        // A new temp file is written on every call and deleted at JVM exit, so each test class can
        // have its own config lines.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            // api_base_url and apib both carry the server URL. Lines from extraConfig, such as
            // app_status=False, are appended after these defaults, one per line.
            out.write("api_base_url=" + api.baseUrl() + "\napik=" + LOGIN_KEY + "\napib=" + api.baseUrl() + "\napiv=1\n");
            for (String line : extraConfig) out.write(line + "\n");
        }
        System.setProperty("remote.config", file.getPath());
    }

    /**
     * The class comes from the intent's component, so the intent must name its activity
     * explicitly; setup then takes the activity through create, start and resume.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Uses the package manager's launch intent for the app's own package, which is the activity
     * the app declares as its launcher.
     */
    public static Activity launcher() throws ClassNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /** Runs the main looper, its clock and the app's background work until the app starts an activity. */
    public static Intent nextIntent(long millis) {
        // The limit is in real milliseconds, and every round sleeps at least 10 ms. For example,
        // 2000 allows at most about 200 rounds, which is up to about 20 s of looper time at 100 ms
        // per round.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity consumes the intent, so later calls do not return it again.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
            step();
        }
        return null;
    }

    /** Runs the app until the condition holds; false when it does not within the time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before the first step, so a condition that is already true
        // returns at once without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    private static void step() {
        // Advances the paused main looper's clock by 100 ms and runs whatever becomes due. The
        // real 10 ms sleep gives background threads, such as network calls to the server, time to
        // post their results back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts a person sees on the screen. */
    public static List<String> visibleText(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) return;
        // Buttons are also TextViews, so their labels are collected; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Taps the view or menu item with that id name, as a person would; "list:2" taps the third row of a list.
     * A disabled view takes no tap, as on a device: false then.
     */
    public static boolean tap(Activity activity, String idName) {
        // "list:2" splits into "list" and "2"; a plain name gives a single part.
        String[] parts = idName.split(":");
        // getIdentifier returns 0 for an unknown name, and findViewById then finds nothing, which
        // leads into the menu branch.
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) {
            // an item of the screen's menu
            if (!shadowOf(activity).clickMenuItem(id)) throw new IllegalStateException("no view " + idName + " on " + activity.getClass().getSimpleName());
        } else {
            // The index counts the list's laid-out child views, not adapter positions. The named
            // view must be a ViewGroup for this cast to succeed.
            if (parts.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]));
            if (!view.isEnabled()) return false;
            view.performClick();
        }
        // Runs the tasks the click posted that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
