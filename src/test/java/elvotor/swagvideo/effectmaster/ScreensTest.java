/*
 * Drives the dashboard tabs (favourites, creations and settings) and the language and privacy
 * screens under Robolectric. Each step is checked through the intents the app starts and the views
 * it shows. The server is started once per class, and before every test the API base URL is
 * written into the ads_pref preferences. Helpers hide the waiting. tab taps a bottom-menu id and
 * waits until the frameContainer fragment has the expected type. list waits until a RecyclerView
 * has exactly the expected rows, both in its adapter and on screen. row fetches a row's itemView
 * by adapter position. The tests write to the app's database, files and preferences directly, and
 * some first empty a folder they depend on.
 */
package elvotor.swagvideo.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import elvotor.swagvideo.effectmaster.SplashExit.ActivityLanguage;
import elvotor.swagvideo.effectmaster.SplashExit.ActivityStart;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivityPreviewTemplate;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySaveVideo;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.CreationFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.FavouriteFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.HomeFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.SettingFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

/** The screens after the first-open flow, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Runs once per class, before the test application is created, so the app reads the config
     * file written here.
     */
    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Before
    public void splashDone() {
        // what the splash leaves behind: the API base URL from the remote config
        app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putString("api_base_url", Host.api.baseUrl()).commit();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // When no intent was started, the comparison against null gives a clear
        // expected-versus-actual failure instead of a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static AppCompatActivity dashboard() throws Exception {
        return (AppCompatActivity) Host.launch(new Intent(app(), ActivityDashboard.class));
    }

    private static Fragment shown(AppCompatActivity a) {
        // frameContainer holds the current tab's fragment, whatever type it is.
        return a.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static Fragment tab(AppCompatActivity a, String menu, Class<? extends Fragment> type) {
        Host.tap(a, menu);
        // The menu id is the failure message, so a failing tab is named.
        assertTrue(menu, Host.waitFor(() -> type.isInstance(shown(a)), 3000));
        return shown(a);
    }

    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView rv = a.findViewById(id);
        // Both counts are needed. The adapter count alone can be reached before layout has created
        // the rows, and row() needs laid-out view holders. With rows set to 0, this waits for an
        // empty adapter and no children.
        assertTrue("rows " + rows, Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows, 3000));
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; list()
        // guards against that case.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startScreenOpensDashboardOnHome() throws Exception {
        Activity start = Host.launch(new Intent(app(), ActivityStart.class));
        Host.tap(start, "ivStart");
        Intent next = Host.nextIntent(2000);
        assertOpens(ActivityDashboard.class, next);
        // The start screen finishes itself when it opens the dashboard.
        assertTrue(start.isFinishing());
        AppCompatActivity dash = (AppCompatActivity) Host.launch(next);
        assertTrue(Host.waitFor(() -> shown(dash) instanceof HomeFragment, 3000));
        assertEquals(app().getString(R.string.txt_home), ((TextView) dash.findViewById(R.id.toolarTitle)).getText().toString());
    }

    @Test
    public void bottomMenuSwitchesTabs() throws Exception {
        // Empties the creations folder so the Creations tab shows its no-data view. This test adds
        // no favourites, so the Favourites tab is also expected to be empty.
        for (File f : creations().listFiles()) f.delete();
        AppCompatActivity a = dashboard();
        String[] menus = {"menuFav", "menuCreation", "menuSettings", "menuHome"};
        // The arrays run in parallel: index i ties a menu id to its toolbar title string and
        // fragment type.
        int[] titles = {R.string.txt_favourites, R.string.txt_my_creation, R.string.txt_settings, R.string.txt_home};
        Class<?>[] types = {FavouriteFragment.class, CreationFragment.class, SettingFragment.class, HomeFragment.class};
        for (int i = 0; i < menus.length; i++) {
            tab(a, menus[i], types[i].asSubclass(Fragment.class));
            assertEquals(app().getString(titles[i]), ((TextView) a.findViewById(R.id.toolarTitle)).getText().toString());
            // Only the first two tabs, favourites and creations, are checked for the no-data view.
            if (i < 2) assertTrue("no-data view when empty", shown(a).requireView().findViewById(R.id.no_data).isShown());
            for (String m : menus) {
                // Exactly one menu item, the one just tapped, must be selected; each assertion is
                // labelled with its menu id.
                assertEquals(m, m.equals(menus[i]), a.findViewById(a.getResources().getIdentifier(m, "id", a.getPackageName())).isSelected());
            }
        }
    }

    /**
     * Every field is derived from the id. For 7 the zip link ends in /zip/7, the template is
     * template7 and views is 70; the preview extras asserted below expect exactly these values.
     */
    private static FavoriteList favourite(int id, String title) {
        FavoriteList f = new FavoriteList();
        f.setId(id);
        f.setTitle(title);
        f.setZip_link("http://127.0.0.1/zip/" + id);
        f.setTemplate_json("template" + id);
        f.setViews(id * 10);
        return f;
    }

    @Test
    public void favouritesListOpenPreviewAndRemove() throws Exception {
        // Adding rows through this database under the name mvid makes them appear in the
        // favourites list, which the two-row check relies on. allowMainThreadQueries permits the
        // direct DAO calls from the test.
        FavoriteDatabase db = Room.databaseBuilder(app(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().build();
        db.favoriteDao().addData(favourite(7, "Happy_birthday"));
        db.favoriteDao().addData(favourite(9, "Love"));
        AppCompatActivity a = dashboard();
        FavouriteFragment tab = (FavouriteFragment) tab(a, "menuFav", FavouriteFragment.class);
        RecyclerView rv = list(a, R.id.video_list, 2);
        View noData = tab.requireView().findViewById(R.id.no_data);
        assertFalse(noData.isShown());

        View first = row(rv, 0);
        // The stored title Happy_birthday is shown with a space instead of the underscore.
        assertEquals("Happy birthday", ((TextView) first.findViewById(R.id.video_title)).getText().toString());
        // Cleared first, so the later assertion proves that the tap sets the flag.
        MyUtils.fromfavourite = false;
        first.findViewById(R.id.thumb_view).performClick();
        Intent preview = Host.nextIntent(2000);
        assertOpens(ActivityPreviewTemplate.class, preview);
        // All five extras are read as strings, in the order id, title, zip link, template and
        // views; views is 7 × 10 = 70.
        assertEquals("7|Happy_birthday|http://127.0.0.1/zip/7|template7|70", preview.getStringExtra("id") + "|" + preview.getStringExtra("videoTitle")
                + "|" + preview.getStringExtra("zip_link") + "|" + preview.getStringExtra("template") + "|" + preview.getStringExtra("views"));
        assertTrue(MyUtils.fromfavourite);

        first.findViewById(R.id.favourite).performClick();
        first.findViewById(R.id.favourite).performClick(); // twice, within the fade: one row goes
        rv = list(a, R.id.video_list, 1);
        // Only favourite 7 was removed: Love is the single remaining entry, and isFavorite(7) now
        // counts 0.
        assertEquals("Love", db.favoriteDao().getFavoriteData().get(0).getTitle());
        assertEquals(0, db.favoriteDao().isFavorite(7));
        row(rv, 0).findViewById(R.id.favourite).performClick();
        list(a, R.id.video_list, 0);
        assertTrue(noData.isShown());
        assertTrue(db.favoriteDao().getFavoriteData().isEmpty());
        db.close();
    }

    private static File creations() {
        // The MyCreation folder path comes from the same MyUtils call the app uses, so the files
        // written here are the ones the Creations tab lists.
        return new File(MyUtils.getStoreVideoExternalStoragewp(app(), "MyCreation"));
    }

    private static File file(File dir, String name, int bytes, long modified) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is 64 zero bytes; only the name, extension and modification time matter.
            out.write(new byte[bytes]);
        }
        // Fixed modification times set the order: 1,000,000 ms is older than 2,000,000 ms.
        f.setLastModified(modified);
        return f;
    }

    @Test
    public void creationsListOpenAndDelete() throws Exception {
        File dir = creations();
        for (File f : dir.listFiles()) f.delete();
        File older = file(dir, "Video_1.mp4", 64, 1_000_000L);
        File newer = file(dir, "Video_2.mp4", 64, 2_000_000L);
        // The text file is newest, yet the list below expects two rows, so only the two .mp4 files
        // are listed.
        file(dir, "notes.txt", 64, 3_000_000L);
        AppCompatActivity a = dashboard();
        tab(a, "menuCreation", CreationFragment.class);
        RecyclerView rv = list(a, R.id.rec, 2);

        row(rv, 0).performClick();
        Intent save = Host.nextIntent(2000);
        assertOpens(ActivitySaveVideo.class, save);
        // Row 0 holds the newest video by modification time.
        assertEquals("newest first", newer.getAbsolutePath(), save.getStringExtra("finalVideo"));

        row(rv, 0).findViewById(R.id.delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The negative button answers No: the dialog closes and the file must survive.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.waitFor(() -> !ask.isShowing(), 1000));
        assertTrue("No keeps the video", newer.exists());
        row(rv, 0).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper tasks one at a time, at most 20, and stops as soon as the file
        // is gone, so the list has not settled when row 1 is tapped.
        for (int i = 0; i < 20 && newer.exists(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("Yes deletes the file", newer.exists());
        row(rv, 1).performClick(); // the row below, tapped while the deleted one slides out
        // Row 1 still holds the older video at this point, and tapping it opens the save screen
        // for that file.
        assertEquals(older.getAbsolutePath(), Host.nextIntent(100).getStringExtra("finalVideo"));
        // Once the list has updated, only the older video remains, at position 0.
        rv = list(a, R.id.rec, 1);
        row(rv, 0).performClick();
        assertEquals(older.getAbsolutePath(), Host.nextIntent(2000).getStringExtra("finalVideo"));
    }

    @Test
    public void settingsCacheFolderAndLinks() throws Exception {
        File cache = app().getCacheDir();
        // 2 << 20 is 2,097,152 bytes. The cache also holds a 1-byte nested file, yet the shown
        // size is expected to equal the formatted 2,097,152.
        File junk = file(cache, "junk.bin", 2 << 20, 0);
        new File(cache, "sub/deeper").mkdirs();
        File inner = file(new File(cache, "sub/deeper"), "inner.bin", 1, 0);
        AppCompatActivity a = dashboard();
        SettingFragment tab = (SettingFragment) tab(a, "menuSettings", SettingFragment.class);
        View v = tab.requireView();
        TextView size = v.findViewById(R.id.tvCatchMemory);
        assertEquals(tab.getStringSizeLengthFile(2 << 20), size.getText().toString());
        v.findViewById(R.id.clearCatch).performClick();
        // Clearing removes nested files as well, after which the label shows the formatted size of
        // 0 bytes.
        assertEquals(tab.getStringSizeLengthFile(0), size.getText().toString());
        assertFalse(inner.exists() || junk.exists());

        String folder = ((TextView) v.findViewById(R.id.folderPath)).getText().toString();
        // The folder shown in settings is the parent of the MyCreation folder.
        assertEquals("creations are saved under the shown folder", folder, creations().getParent());

        v.findViewById(R.id.ll_changeLanguage).performClick();
        assertOpens(ActivityLanguage.class, Host.nextIntent(2000));
        v.findViewById(R.id.ll_policyapp).performClick();
        assertOpens(ActivityPrivacy.class, Host.nextIntent(2000));
        v.findViewById(R.id.ll_shareapp).performClick();
        // The share tap starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent; its
        // text must end with the app's package name.
        Intent share = Host.nextIntent(2000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));
        v.findViewById(R.id.ll_rateapp).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), Host.nextIntent(2000).getDataString());
    }

    private static boolean marked(ImageView check, Context c) {
        Drawable selected = AppCompatResources.getDrawable(c, R.drawable.fo_ic_language_selected);
        // Drawables loaded from the same resource share a ConstantState, so identity tells whether
        // the check icon is the selected drawable.
        return check.getDrawable().getConstantState() == selected.getConstantState();
    }

    @Test
    public void languagePickIsStoredAndApplied() throws Exception {
        // Saves the stored language code and default locale, then stores "es" so the list marks
        // Española. The finally block restores both values for the tests that follow.
        SharedPref prefs = SharedPref.Companion.getPrefsInstance();
        Locale before = Locale.getDefault();
        String stored = prefs.getSelectedLanguageCode();
        prefs.setSelectedLanguageCode("es");
        try {
            Activity a = Host.launch(new Intent(app(), ActivityLanguage.class));
            RecyclerView rv = list(a, R.id.recyclerViewLanguageList, 7);
            for (int i = 0; i < 7; i++) {
                TextView name = row(rv, i).findViewById(R.id.titleLanguageItem);
                // Only the row titled Española may be marked; each assertion is labelled with its
                // row's name.
                assertEquals(name.getText().toString(), name.getText().toString().equals("Española"), marked(row(rv, i).findViewById(R.id.checkboxLanguageItem), a));
            }
            row(rv, 0).performClick();
            // The condition is always false, so this only runs the looper for about 300 ms as a
            // pause, and the result is ignored.
            Host.waitFor(() -> false, 300);
            assertTrue(marked(row(rv, 0).findViewById(R.id.checkboxLanguageItem), a));
            assertFalse(marked(row(rv, 3).findViewById(R.id.checkboxLanguageItem), a));
            // Tapping a row moves the mark but does not store the choice; the stored code changes
            // only on Next, to fr, the language of row 0.
            assertEquals("es", prefs.getSelectedLanguageCode());
            Host.tap(a, "buttonLanguageNext");
            assertEquals("fr", prefs.getSelectedLanguageCode());
            Intent next = Host.nextIntent(2000);
            assertOpens(ActivityDashboard.class, next);
            // CLEAR_TASK means the dashboard replaces the whole task rather than stacking on top
            // of it.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            Activity dash = Host.launch(next);
            // The dashboard applies the stored language to its resources' configuration.
            assertEquals("fr", dash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            prefs.setSelectedLanguageCode(stored);
            Locale.setDefault(before);
        }
    }

    @Test
    public void privacyPolicyShownAndBackCloses() throws Exception {
        Activity a = Host.launch(new Intent(app(), ActivityPrivacy.class));
        assertTrue(Host.visibleText(a).contains(app().getString(R.string.pp)));
        Host.tap(a, "ivBack");
        assertTrue(a.isFinishing());
    }
}
