/*
 * Drives the app from its launcher in a loop. Each pass prints the current screen and waits for an
 * intent it starts by itself; failing that, it feeds taps from the queue, then either launches the
 * new screen or returns to the one below. A stack of earlier screens mirrors the back stack so
 * that a finished screen can hand its result to the screen that asked for it. Host.start must run
 * before Device.setUp, which needs the application to exist.
 */
package elvotor.swagvideo.effectmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The app's start (README): Robolectric creates AppApplication from the manifest and launches the
 * launcher activity on a device with photos and songs (Device); each screen reached is printed.
 * -Dtaps=id,id,... taps those views in turn, one screen after another, as a person would.
 * Native graphics, so that uCrop really crops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void run() throws Exception {
        // With no property, the split yields a single empty string, which is removed next, so the
        // queue starts empty.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        Device.setUp();
        Deque<Activity> below = new ArrayDeque<>();
        Activity screen = Host.launcher();
        while (screen != null) {
            System.out.println("SCREEN " + screen.getClass().getName() + " " + Host.visibleText(screen));
            // Gives the screen up to 8000 ms to move on by itself, for example a splash starting
            // the next screen.
            Intent next = Host.nextIntent(8000);
            // Taps are spent only while the screen has neither started anything nor finished. A
            // tap on a disabled view still uses up its id.
            while (next == null && !screen.isFinishing() && !taps.isEmpty()) {
                String id = taps.poll();
                System.out.println("TAP " + id + (Host.tap(screen, id) ? "" : " (disabled)"));
                next = Host.nextIntent(8000);
            }
            // An intent with no component targets another app.
            if (next != null && next.getComponent() == null) {
                // another app's screen (a share sheet, a store page): the person comes back
                System.out.println("OUTSIDE " + next);
                // continue prints the same screen again and waits anew, as when a person returns
                // from the other app.
                continue;
            }
            if (next != null) {
                below.push(screen);
                // Screens are launched without finishing the current one, which stays below on the
                // stack.
                screen = Host.launch(next);
            } else if (screen.isFinishing()) {
                // back to the screen below, with the result it asked for
                Activity done = screen;
                while (!below.isEmpty() && below.peek().isFinishing()) below.pop();
                // The loop just above dropped screens that are finishing too. poll takes the first
                // live one, and an empty stack ends the run.
                screen = below.poll();
                IntentForResult asked = screen == null ? null : shadowOf(screen).getNextStartedActivityForResult();
                // The result is delivered only if the pending start-for-result matches the
                // finished screen's intent by filterEquals, which compares action, data, type,
                // class and categories but ignores extras.
                if (asked != null && asked.intent.filterEquals(done.getIntent())) {
                    shadowOf(screen).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            } else {
                // Nothing was started or finished and no taps are left, so the run ends.
                screen = null;
            }
        }
    }
}
