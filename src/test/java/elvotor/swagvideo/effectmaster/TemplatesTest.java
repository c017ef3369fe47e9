package elvotor.swagvideo.effectmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import elvotor.swagvideo.effectmaster.VideoMaker.ActivityCategory;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivityPreviewTemplate;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySearch;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySelectImage;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.DownloadVideo;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

/** Home, category, search, preview and video download against the API stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TemplatesTest {
    /** API calls, as OkHttp routes them (by host; URL connections give whole paths). */
    static final AtomicInteger API_CALLS = new AtomicInteger();
    /** While set, every connection waits here before it is made: requests stay pending. */
    static volatile CountDownLatch hold;
    static ProxySelector before;

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                CountDownLatch wait = hold;
                if (wait != null) try {
                    wait.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if ("/".equals(uri.getPath())) API_CALLS.incrementAndGet();
                return List.of(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    @AfterClass
    public static void restore() {
        ProxySelector.setDefault(before);
    }

    @Before
    public void splashDone() throws Exception {
        api(Host.api.baseUrl());
        Device.previews();
    }

    /** The API base URL the splash stores; the app reads it for each request. */
    private static void api(String baseUrl) {
        app().getSharedPreferences("ads_pref", Context.MODE_PRIVATE).edit().putString("api_base_url", baseUrl).commit();
    }

    /** Robolectric gives each test new storage; FileProvider keeps the roots it first read. */
    @Before
    @After
    public void forgetFileRoots() throws Exception {
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        assertTrue("rows " + n, Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n, 5000));
        Host.waitFor(() -> false, 300);
        return rv;
    }

    /** Scrolled to the end, a list loads the next page, again after it failed once; at totalpage it asks for none. */
    private static RecyclerView pages(Activity a, int id, int first, int all) {
        RecyclerView list = rows(a, id, first);
        api(Host.api.baseUrl() + "down/");
        list.scrollBy(0, 100000);
        Host.waitFor(() -> false, 1000);
        assertEquals("the failed page", first, list.getAdapter().getItemCount());
        api(Host.api.baseUrl());
        assertTrue("asked for again", Host.waitFor(() -> {
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == all;
        }, 5000));
        RecyclerView rv = rows(a, id, all);
        int asked = API_CALLS.get();
        rv.scrollBy(0, 100000);
        Host.waitFor(() -> false, 1000);
        assertEquals("none past totalpage", asked + "|" + all, API_CALLS.get() + "|" + rv.getAdapter().getItemCount());
        return rv;
    }

    /** Pull to refresh at the top (Robolectric never ends the spinner animation that calls this). */
    private static void pull(RecyclerView rv) throws Exception {
        rv.scrollToPosition(0);
        Host.waitFor(() -> false, 300);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(rv.getParent())).onRefresh();
        Host.waitFor(() -> false, 1000);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        List<String> t = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            t.add(text(h.itemView.findViewById(R.id.video_title)));
        }
        return t;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static Intent screen(Class<?> type, String tag, String name) {
        return new Intent(app(), type).putExtra("tag_search", tag).putExtra("TAG_CATEGORY_Name", name);
    }

    private static void noData(Intent intent) throws Exception {
        Activity a = Host.launch(intent);
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.no_data).isShown(), 5000));
    }

    @Test
    public void homeStripGridPagingRefreshSearchBoxAndOffline() throws Exception {
        Activity a = Host.launch(new Intent(app(), ActivityDashboard.class));
        RecyclerView strip = rows(a, R.id.rvCategory, 2);
        View love = strip.getChildAt(0);
        assertEquals("All dropped, by order", "Love|Birthday", text(love.findViewById(R.id.cat_title)) + "|" + text(strip.getChildAt(1).findViewById(R.id.cat_title)));
        love.performClick();
        Intent cat = Host.nextIntent(2000);
        assertEquals(ActivityCategory.class.getName() + "|396|Love", cat.getComponent().getClassName() + "|" + cat.getStringExtra("tag_search") + "|" + cat.getStringExtra("TAG_CATEGORY_Name"));

        RecyclerView grid = pages(a, R.id.rvVideoList, 10, 14);
        List<String> loaded = titles(grid);
        assertEquals("two different pages", 14, new HashSet<>(loaded).size());
        pull(grid);
        assertNotEquals(loaded, titles(grid));
        assertEquals(new HashSet<>(loaded), new HashSet<>(titles(grid)));

        Host.tap(a, "rlSearch");
        EditText box = a.findViewById(R.id.search_bar_edit_text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(app().getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        box.setText("love");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = Host.nextIntent(2000);
        assertEquals(ActivitySearch.class.getName() + "|love", search.getComponent().getClassName() + "|" + search.getStringExtra("tag_search"));

        api(Host.api.baseUrl() + "down/");
        Activity failed = Host.launch(new Intent(app(), ActivityDashboard.class));
        SwipeRefreshLayout spinner = failed.findViewById(R.id.swipeRefresh);
        assertTrue("first page failed", Host.waitFor(() -> failed.findViewById(R.id.no_data).isShown() && !spinner.isRefreshing(), 5000));
        api(Host.api.baseUrl());
        hold = new CountDownLatch(1);
        Activity left = Host.launch(new Intent(app(), ActivityDashboard.class));
        Host.tap(left, "menuFav"); // Home left while its pages load
        hold.countDown();
        hold = null;
        Host.waitFor(() -> false, 2000);
        assertTrue(Host.visibleText(left).contains(app().getString(R.string.txt_favourites)));

        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host.launch(new Intent(app(), ActivityDashboard.class));
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void categoryPagesRefreshReshufflesAndNoData() throws Exception {
        Activity a = Host.launch(screen(ActivityCategory.class, "394", "All"));
        RecyclerView rv = pages(a, R.id.all_videos, 10, 14);
        Field total = ActivityCategory.class.getDeclaredField("totalPage");
        total.setAccessible(true);
        total.set(a, 3); // a third page that is gone by the time it is asked for
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 100000);
        Host.waitFor(() -> false, 1000);
        assertEquals("a page past the end keeps the grid", 14, rv.getAdapter().getItemCount());
        List<String> loaded = titles(rv);
        pull(rv);
        assertNotEquals(loaded, titles(rv));
        assertEquals(new HashSet<>(loaded), new HashSet<>(titles(rv)));
        noData(screen(ActivityCategory.class, "999", "None"));
        pull(Host.launch(new Intent(app(), ActivityCategory.class)).findViewById(R.id.all_videos)); // no category given
    }

    @Test
    public void searchPagesRefreshReloadsAndNoData() throws Exception {
        Activity a = Host.launch(screen(ActivitySearch.class, "a", null));
        pull(pages(a, R.id.all_videos, 10, 11));
        assertEquals("reloaded, not doubled", 11, new HashSet<>(titles(rows(a, R.id.all_videos, 11))).size());
        Activity b = Host.launch(screen(ActivitySearch.class, " happy birthday ", null));
        assertEquals("happy birthday", text(b.findViewById(R.id.ll_catgry_txt)));
        assertEquals(List.of("Happy Birthday"), titles(rows(b, R.id.all_videos, 1)));
        noData(screen(ActivitySearch.class, "zzz", null));
    }

    @Test
    public void previewPlaysCountsFavouritesAndCreates() throws Exception {
        RecyclerView rv = rows(Host.launch(screen(ActivityCategory.class, "395", "Birthday")), R.id.all_videos, 6);
        rv.getChildAt(0).findViewById(R.id.favourite).performClick();
        rv.getChildAt(0).performClick();
        Intent in = Host.nextIntent(2000);
        assertTrue("the tapped row's favourite flag", in.getBooleanExtra("favourite", false));
        rv.getChildAt(0).findViewById(R.id.favourite).performClick();
        MyUtils.duration = null;
        ActivityController<ActivityPreviewTemplate> shown = Robolectric.buildActivity(ActivityPreviewTemplate.class, in).setup();
        Activity p = shown.get();
        assertEquals(Uri.parse(in.getStringExtra("video_link")), ((PlayerView) p.findViewById(R.id.playerView)).getPlayer().getCurrentMediaItem().localConfiguration.uri);
        String ms = String.valueOf(Device.durationMs(new File("stubs/data/files/preview_101.mp4")));
        assertTrue(Host.waitFor(() -> ms.equals(MyUtils.duration), 5000));
        String views = String.valueOf(Integer.parseInt(in.getStringExtra("views")) + 1);
        assertTrue(Host.waitFor(() -> views.equals(text(p.findViewById(R.id.viewCount))), 5000));

        FavoriteDatabase db = Room.databaseBuilder(app(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().build();
        Host.tap(p, "favrouite");
        assertEquals("Happy_Birthday", db.favoriteDao().getFavoriteData().get(0).getTitle());
        Host.tap(p, "favrouite");
        assertEquals(0, db.favoriteDao().isFavorite(1001));
        db.close();

        p.findViewById(R.id.createVideo).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent select = Host.nextIntent(10000);
        String ae = MyUtils.getFolderPath(p, "ae");
        assertEquals("code from the zip name", ActivitySelectImage.class.getName() + "|" + ae + "|101|" + ae + "/101/template.json|3", select.getComponent().getClassName()
                + "|" + select.getStringExtra("filepath") + "|" + select.getStringExtra("code") + "|" + select.getStringExtra("template") + "|" + select.getStringExtra("numbers_of_images"));
        assertTrue(new File(ae, "101/images/img_2.png").isFile());
        assertFalse(progress.isShowing() || new File(ae, "101.zip/101.zip").exists());
        Host.tap(p, "createVideo");
        assertEquals("already there: at once", ActivitySelectImage.class.getName(), Host.nextIntent(100).getComponent().getClassName());
        assertSame(progress, ShadowDialog.getLatestDialog());

        Thread playback = ((ExoPlayer) ((PlayerView) p.findViewById(R.id.playerView)).getPlayer()).getPlaybackLooper().getThread();
        shown.pause().stop();
        playback.join(5000);
        assertFalse("left: the player is released", playback.isAlive());
        shown.start();
        assertNotNull("back: a new one plays", ((PlayerView) p.findViewById(R.id.playerView)).getPlayer());
    }

    @Test
    public void shareDownloadsVideoOnceThenSharesAndFailedZipCloses() throws Exception {
        File mp4 = new File("stubs/data/files/preview_101.mp4");
        String f = Host.api.baseUrl() + "files/";
        Activity p = Host.launch(new Intent(app(), ActivityPreviewTemplate.class).putExtra("id", "1001").putExtra("views", "1")
                .putExtra("video_link", f + mp4.getName()).putExtra("zip_link", f + "lottiesample999.zip"));
        p.findViewById(R.id.shareapp).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent chooser = Host.nextIntent(10000);
        File got = new File(MyUtils.getStoreVideoExternalStoragewp(p, "DownloadedVideos"), mp4.getName());
        assertArrayEquals(Files.readAllBytes(mp4.toPath()), Files.readAllBytes(got.toPath()));
        Uri uri = FileProvider.getUriForFile(p, "elvotor.swagvideo.effectmaster.provider", got);
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(progress.isShowing());
        assertTrue("scanned", shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> uri.equals(i.getData())));
        Host.tap(p, "shareapp");
        assertEquals(Intent.ACTION_CHOOSER, Host.nextIntent(100).getAction());
        assertSame("no second download", progress, ShadowDialog.getLatestDialog());

        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> { // the connection drops after the first 1 KB
                try (Socket s = cut.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n" + "x".repeat(1024) + "\r\n").getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            new DownloadVideo(p, "http://" + cut.getInetAddress().getHostAddress() + ":" + cut.getLocalPort() + "/cut.mp4", 1, 1);
            assertTrue(Host.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download error"), 10000));
        }
        assertFalse("no broken file left", new File(got.getParent(), "cut.mp4").exists());

        Host.tap(p, "createVideo");
        assertTrue(Host.waitFor(p::isFinishing, 5000));
        assertEquals("Unable to Download template. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unzipRefusesEntriesOutsideTheFolder() throws Exception {
        ActivityPreviewTemplate p = Robolectric.buildActivity(ActivityPreviewTemplate.class).get();
        File ae = new File(MyUtils.getFolderPath(app(), "ae")), zip = new File(app().getCacheDir(), "t.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"ok/a.txt", "../aex/evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(7);
            }
        }
        assertThrows(IOException.class, () -> p.unzip(zip, ae));
        assertTrue(new File(ae, "ok/a.txt").isFile());
        assertFalse("a sibling of the folder", new File(ae, "../aex/evil.txt").exists());
        assertTrue("zip kept", zip.exists());
    }

    @Test
    public void formatShortensCountsRoundingDown() {
        long[] in = {0, 999, -999, 1000, 1599, -1500, 999_999, 2_000_000, 1_250_000_000L, Long.MAX_VALUE};
        StringBuilder out = new StringBuilder();
        for (long v : in) out.append(MyUtils.format(v)).append(' ');
        assertEquals("0 999 -999 1K 1.5K -1.5K 999.9K 2M 1.2G 9.2E ", out.toString());
    }
}
