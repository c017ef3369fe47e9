/*
 * Tests SwSplash_Activity under Robolectric. The Enclosed runner runs each nested class as a
 * separate test class, so each gets its own BeforeClass. OtherApp uses this to start the host with
 * extra config lines that Login does not have; since Host.api is static, both classes share one
 * server and only the config file differs. splash seeds SharedUtils with a stored key, a base URL
 * and an empty access token, then launches the splash. Tests follow the intents, toast and dialog
 * it produces.
 */
package elvotor.swagvideo.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import elvotor.swagvideo.effectmaster.SplashExit.ActivityStart;
import elvotor.swagvideo.effectmaster.download.Utils;
import elvotor.swagvideo.effectmaster.utils.SharedString;
import elvotor.swagvideo.effectmaster.utils.SharedUtils;

/** The legacy splash, started directly (declared, not the launcher). */
@RunWith(Enclosed.class)
public class SwSplashTest {
    /**
     * An empty key and base stand for a first run with nothing stored. The token is blanked so
     * every test starts logged out.
     */
    static Activity splash(String key, String base) throws Exception {
        SharedUtils.set(SharedString.MYGST_KEY, key);
        SharedUtils.set(SharedString.MYGST_APIB, base);
        SharedUtils.set(Utils.Access_Token, "");
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), SwSplash_Activity.class));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Login {
        @BeforeClass
        public static void host() throws Exception {
            Host.start();
        }

        @Test
        public void firstRunLogsInWithRemoteConfigAndOpensStart() throws Exception {
            Activity activity = splash("", "");
            // The long limit covers the login, which goes through the server on background
            // threads.
            Intent next = Host.nextIntent(20000);
            assertEquals(ActivityStart.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The key comes from the remote config's apik line, which Host wrote as LOGIN_KEY.
            assertEquals(Host.LOGIN_KEY, SharedUtils.get(SharedString.MYGST_KEY));
            // The token must be "Bearer " followed by 32 lowercase hex digits; the failure message
            // shows the actual token.
            assertTrue(SharedUtils.get(Utils.Access_Token), SharedUtils.get(Utils.Access_Token).matches("Bearer [0-9a-f]{32}"));
            // Mainbase holds the server URL, and each of the four Base keys holds that URL
            // followed by "API/".
            assertEquals(Host.api.baseUrl(), SharedUtils.get(Utils.Mainbase));
            for (String k : new String[]{Utils.BaseU01, Utils.BaseC02, Utils.BaseV03, Utils.BaseA04}) {
                assertEquals(Host.api.baseUrl() + "API/", SharedUtils.get(k));
            }
        }

        @Test
        public void storedWrongKeyIsRefusedAndGoesOn() throws Exception {
            // A stored wrong key combined with the correct base makes the server refuse the login.
            Activity activity = splash("wrong-key", Host.api.baseUrl());
            Intent next = Host.nextIntent(20000);
            assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast());
            assertEquals(ActivityStart.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The token stays empty after the refusal, while the splash still moves on to the
            // start screen.
            assertEquals("", SharedUtils.get(Utils.Access_Token));
        }

        @Test
        public void remoteConfigFailingGoesOn() throws Exception {
            // Saved so the finally block can restore it for later tests in this class.
            String config = System.getProperty("remote.config");
            System.setProperty("remote.config", System.getProperty("java.io.tmpdir")); // a folder: the fetch fails
            try {
                Activity activity = splash("", "");
                Intent next = Host.nextIntent(20000);
                // Compares against null when nothing started, so a missing intent fails as an
                // assertion rather than a NullPointerException.
                assertEquals(ActivityStart.class.getName(), next == null ? null : next.getComponent().getClassName());
                assertTrue(activity.isFinishing());
            } finally {
                System.setProperty("remote.config", config);
            }
        }

        @Test
        public void offlineOpensStartAfterThreeSeconds() throws Exception {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the splash takes its offline path.
            shadowOf(cm).setActiveNetworkInfo(null);
            splash("", "");
            // After 2,900 ms of looper time nothing has started, and after 100 ms more the start
            // screen opens, so the delay lies between 2,900 and 3,000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityStart.class.getName(), next.getComponent().getClassName());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class OtherApp {
        static final String URL = "https://example.org/other-app";

        @BeforeClass
        public static void host() throws Exception {
            // These two lines are appended after the defaults Host always writes.
            Host.start("app_status=False", "other_app_url=" + URL);
        }

        @Test
        public void statusFalseShowsDialogWhoseButtonOpensStoredUrl() throws Exception {
            splash("", "");
            // Waits up to 10 s for the splash to show its dialog.
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // A further 5 s of clock plus up to about 2 s more start no activity while the dialog
            // is up.
            assertNull(Host.nextIntent(2000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The button starts ACTION_VIEW with the configured URL and dismisses the dialog.
            dialog.findViewById(R.id.btnDownload).performClick();
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(URL, view.getDataString());
            assertFalse(dialog.isShowing());
        }
    }
}
