/*
 * Walks the video-making flow on the host device: picking and cropping photos for a template, the
 * editor's preview and export, choosing and trimming music, and the save screen's playback and
 * sharing. It also checks the time formatters, the audio length filter and RenderEngine in
 * isolation. Each test relies on Host for the app and on Device, reset before every test, for
 * three photos in two folders, three mp3 songs and one wav. selectIntent unpacks the sample
 * template that the editor and render tests read.
 */
package elvotor.swagvideo.effectmaster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.*;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.*;

import elvotor.swagvideo.effectmaster.VideoMaker.*;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ModelAudio;
import elvotor.swagvideo.effectmaster.VideoMaker.Recorder.RenderEngine;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

/** A video made from the sample template with the device's photos and music, saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class CreateVideoTest {
    /**
     * The Robolectric application, used for storage paths and the content resolver.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Before
    public void device() throws Exception {
        // Runs before every test, so each one starts from freshly made media and media rows.
        Device.setUp();
    }

    /** The sample template unzipped where the preview unzips it; the intent the preview's Create passes. */
    Intent selectIntent() throws IOException {
        // Entries are unpacked under the ae folder, and existing files are overwritten so that
        // repeated calls in one run are harmless.
        String ae = MyUtils.getFolderPath(app, "ae");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/data/files/lottiesample101.zip"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(ae, e.getName());
                if (e.isDirectory()) f.mkdirs();
                else Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // numbers_of_images travels as a string, and template points at template.json inside the
        // unpacked 101 folder.
        return new Intent(app, ActivitySelectImage.class).putExtra("filepath", ae).putExtra("code", "101")
                .putExtra("template", ae + "/101/template.json").putExtra("numbers_of_images", "3");
    }

    static View item(RecyclerView list, int position) {
        // Idling the main looper lets the RecyclerView lay out its rows first.
        // findViewHolderForAdapterPosition gives null for a position not yet laid out, so item
        // would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Object screen, int id) {
        // Works for an Activity or a Dialog, since both expose a window whose decor view holds the
        // id.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : ((Dialog) screen).getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops for real
    public void selectImagesCropsEachSlotAtItsRatioThenOpensEditorTest() throws Exception {
        Activity sel = Host.launch(selectIntent());
        RecyclerView albums = sel.findViewById(R.id.rv_gallery_album), grid = sel.findViewById(R.id.rv_gallery_images);
        assertTrue(text(sel, R.id.toolarTitle).endsWith("(3)"));
        // Device's photos fall into two albums, Download and Camera. Download shows first; Device
        // gives poster.png, made last, the largest DATE_ADDED.
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Download", text(sel, R.id.selectedFoldername));
        item(albums, 1).performClick();
        assertEquals("Camera", text(sel, R.id.selectedFoldername));
        // Camera holds IMG_0001 and IMG_0002.
        assertEquals(2, grid.getAdapter().getItemCount());
        Host.tap(sel, "txDone");
        // Done with no photo picked starts nothing.
        assertNull(shadowOf(sel).getNextStartedActivity());
        for (int slot = 0; slot < 3; slot++) {
            // slot % 2 picks photos 0, 1, 0. Slots 0 and 2 therefore share a source and slot 1
            // differs, which the comparisons at the end rely on.
            item(grid, slot % 2).performClick();
            Intent crop = shadowOf(sel).getNextStartedActivityForResult().intent;
            assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
            // Each pick opens uCrop locked to 9:16, the ratio of the template's 360x640 image
            // slots.
            assertEquals(9f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
            assertEquals(16f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
            Activity ucrop = Host.launch(crop);
            assertTrue(Host.tap(ucrop, "menu_crop"));
            // uCrop writes its file in the background, so the test waits up to 8000 ms for the
            // activity to finish.
            assertTrue(Host.waitFor(ucrop::isFinishing, 8000));
            assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
            // The crop result is handed back by hand, because the selection screen sees it only
            // through receiveResult.
            shadowOf(sel).receiveResult(crop, Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());
        }
        Host.tap(sel, "txDone");
        Intent editor = shadowOf(sel).getNextStartedActivity();
        assertEquals(ActivityVideoEditor.class.getName(), editor.getComponent().getClassName());
        ArrayList<String> images = editor.getStringArrayListExtra("images");
        // Three distinct existing files show that each slot got its own crop file.
        assertEquals(3, images.stream().filter(p -> new File(p).isFile()).distinct().count());
        for (String path : images) { // each slot holds a crop at its 360x640 ratio
            Bitmap crop = BitmapFactory.decodeFile(path);
            // A tolerance of 0.01 absorbs the rounding of pixel sizes.
            assertEquals(360f / 640f, crop.getWidth() / (float) crop.getHeight(), 0.01f);
        }
        // Files.mismatch returns -1 only for identical content: the same photo at the same ratio
        // crops to the same bytes, while different photos differ.
        assertEquals(-1, Files.mismatch(new File(images.get(0)).toPath(), new File(images.get(2)).toPath()));
        assertNotEquals(-1, Files.mismatch(new File(images.get(0)).toPath(), new File(images.get(1)).toPath()));
    }

    @Test
    public void editorPlaysChosenImagesAndExportsEveryFrameTest() throws Exception {
        // The DATA paths of all three photos in Device's order, so the blue IMG_0001 comes first.
        ArrayList<String> photos = Device.images.stream().map(r -> (String) r.get("_data")).collect(Collectors.toCollection(ArrayList::new));
        // Clearing the shared duration proves that the editor sets it from the template.
        MyUtils.duration = null;
        Intent intent = selectIntent().setClass(app, ActivityVideoEditor.class).putStringArrayListExtra("images", photos);
        Activity editor = Host.launch(intent);
        assertEquals(3000, Long.parseLong(MyUtils.duration), 1); // the template's length (Lottie ends it 0.01 frame early)
        LottieAnimationView anim = editor.findViewById(R.id.animationView);
        // Pixel (5, 5) lies in a corner outside the white oval, so it carries the photo's base
        // colour. Each 8-bit channel is compared with a tolerance of 4 to absorb JPEG loss.
        int px = ((LottieDrawable) anim.getDrawable()).getImageAsset("image_0").getPixel(5, 5);
        for (int shift = 0; shift < 24; shift += 8) // the first photo (blue) in place of the template's image_0
            assertEquals((0x1E88E5 >> shift) & 255, (px >> shift) & 255, 4);
        Host.tap(editor, "btn_music");
        // The music screen is started for a result; only its launch is checked here.
        assertEquals(ActivityMusicSelect.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Host.tap(editor, "btn_save");
        // Export runs through every frame, so the test waits up to 60000 ms for the save screen.
        Intent save = Host.nextIntent(60000);
        assertEquals(ActivitySaveVideo.class.getName(), save.getComponent().getClassName());
        File video = new File(save.getStringExtra("finalVideo"));
        assertEquals("MyCreation", video.getParentFile().getName());
        // 75 frames (3 s at 25 fps) of 352x640, the size rounded down to 16, through the host's pass-through encoder
        assertEquals(75L * 352 * 640 * 3 / 2, video.length());
        // The progress dialog is left showing 100% after the export.
        assertEquals("100%", text(ShadowDialog.getLatestDialog(), R.id.progreee));
    }

    @Test
    public void musicListsLongMp3sFiltersAndTrimsThePickedRangeTest() throws Exception {
        // With a 3000 ms target, only songs at least that long are listed: Morning Sine (6 s) and
        // Evening Tone (8 s). Short Beep (2 s) and the wav are left out.
        MyUtils.duration = "3000";
        ActivityMusicSelect music = (ActivityMusicSelect) Host.launch(new Intent(app, ActivityMusicSelect.class));
        RecyclerView list = music.findViewById(R.id.rv_songList);
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) music.findViewById(R.id.search_bar_edit_text)).setText("MORN");
        // The search matches titles regardless of case: MORN finds only Morning Sine.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) music.findViewById(R.id.search_bar_edit_text)).setText("");
        assertEquals("cleared: all again", 2, list.getAdapter().getItemCount());
        ((EditText) music.findViewById(R.id.search_bar_edit_text)).setText("MORN");
        item(list, 0).performClick();
        Dialog cutter = ShadowDialog.getLatestDialog();
        assertEquals("Morning Sine", text(cutter, R.id.music_title));
        // Before any trimming, the dialog shows the song's full length.
        assertEquals("00:06", text(cutter, R.id.music_duration));
        shadowOf(Looper.getMainLooper()).idle();
        View bar = cutter.findViewById(R.id.crystalRangeSeekbar);
        long t = SystemClock.uptimeMillis();
        // Touching at the right edge grabs the max thumb as the nearer one. Moving it to x 0 pulls
        // it down to the lowest value its gap allows; the later 00:03 and 3000 ms checks show that
        // this leaves a 3 s range.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));
        cutter.findViewById(R.id.dl_playpause).performClick();
        // Advances 5 s of simulated time, which is longer than the 3 s range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:03", text(cutter, R.id.music_duration)); // stopped past the range's end
        cutter.findViewById(R.id.dl_select).performClick();
        // Trimming runs off the main thread, so the test waits up to 20000 ms for the screen to
        // finish with a result.
        assertTrue(Host.waitFor(music::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        File trimmed = new File(ActivityVideoEditor.musicpath);
        assertEquals(new File(app.getCacheDir(), ".tempSound"), trimmed.getParentFile());
        // The trimmed file's length as ffprobe measures it must be within 150 ms of 3 s.
        assertEquals(3000, Device.durationMs(trimmed), 150);
    }

    @Test
    public void saveScreenLoopsVideoSharesThroughFileProviderAndGoesHomeTest() throws Exception {
        // A sample preview copied into the MyCreation folder plays the part of a saved video.
        File video = new File(MyUtils.getStoreVideoExternalStoragewp(app, "MyCreation"), "Video_1.mp4");
        Files.copy(new File("stubs/data/files/preview_101.mp4").toPath(), video.toPath());
        Activity save = Host.launch(new Intent(app, ActivitySaveVideo.class).putExtra("finalVideo", video.getPath()));
        ShadowVideoView player = shadowOf((VideoView) save.findViewById(R.id.videoView));
        assertEquals(video.getPath(), player.getVideoURIString());
        ((VideoView) save.findViewById(R.id.videoView)).pause();
        // Firing completion while paused must start playback again, so the video loops.
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        Host.tap(save, "facebook");
        // Until checkActivities(true) below, Robolectric records started activities whether or not
        // anything can handle them, so this share intent is captured for inspection.
        Intent share = shadowOf(save).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("elvotor.swagvideo.effectmaster.provider", uri.getAuthority());
        // Reading through the content resolver shows that the FileProvider serves the whole file.
        assertEquals(video.length(), app.getContentResolver().openInputStream(uri).readAllBytes().length);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // apps not installed: starting them throws
        Host.tap(save, "insta");
        // Once missing targets throw, the screen answers with a toast instead.
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
        Host.tap(save, "whatsapp");
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // Back leads to the dashboard rather than to the previous screen.
        save.onBackPressed();
        assertEquals(ActivityDashboard.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerConversionsDropHoursOrMillisecondsTest() {
        // The activity is only built, not created, since the conversions need no lifecycle.
        ActivityMusicSelect music = Robolectric.buildActivity(ActivityMusicSelect.class).get();
        // 3723000 ms is 1 h 2 min 3 s. timerConversion drops the hour, and 59999 ms truncates to
        // 59 s.
        assertEquals("02:03", music.timerConversion(3723000));
        assertEquals("00:59", music.timerConversion(59999));
        // timerConversionFfmpeg keeps hours and truncates milliseconds: 3723500 gives 01:02:03,
        // and 15750 - 2300 = 13450 ms gives 13 s.
        assertEquals("01:02:03", music.timerConversionFfmpeg(3723500));
        assertEquals("00:00:13", music.timerConversionFfmpeg(15750 - 2300));
    }

    @Test
    public void getAudioFilesKeepsMp3sAtLeastThatLongTest() throws Exception {
        // 600000 ms is longer than every song, so the list starts empty and the no-data view
        // shows.
        MyUtils.duration = "600000";
        ActivityMusicSelect music = (ActivityMusicSelect) Host.launch(new Intent(app, ActivityMusicSelect.class));
        assertEquals(View.VISIBLE, music.findViewById(R.id.no_data).getVisibility());
        // Morning Sine's duration exactly as its MediaStore row stores it.
        int sine = ((Long) Device.audio.stream().filter(r -> "Morning Sine".equals(r.get("title"))).findFirst().get().get("duration")).intValue();
        // A song is kept when its length is at least the argument, so one more millisecond drops
        // Morning Sine. The wav never appears, even at 0. Results come newest first, the reverse
        // of Device's creation order.
        assertEquals(List.of("Evening Tone", "Morning Sine"), titles(music.getAudioFiles(sine)));
        assertEquals(List.of("Evening Tone"), titles(music.getAudioFiles(sine + 1)));
        assertEquals(List.of("Short Beep", "Evening Tone", "Morning Sine"), titles(music.getAudioFiles(0)));
    }

    static List<String> titles(List<ModelAudio> list) {
        return list.stream().map(ModelAudio::getaudioTitle).collect(Collectors.toList());
    }

    @Test
    public void renderRunnableRendersTwoFramesPastVideoFramesWithProgressTest() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationView view = new LottieAnimationView(screen);
        // Every image asset becomes an 8x8 bitmap, so the template renders without its pictures.
        view.setImageAssetDelegate(asset -> Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        view.setComposition(LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(new File(selectIntent().getStringExtra("template"))), null).getValue());
        screen.setContentView(view);
        File out = new File(app.getCacheDir(), "render.mp4");
        List<Float> progress = new ArrayList<>();
        List<File> finished = new ArrayList<>();
        // Renders a 64x32 view at 25 fps, reporting progress and completion through the interface
        // callbacks.
        new RenderEngine(screen, view, view, out, 64, 32, 25, 3, new ActivityVideoEditor.RenderInterface() {
            public void onProgressChange(float percent) {
                progress.add(percent);
            }

            public void onRenderFinished(File file) {
                finished.add(file);
            }
        }).start();
        // The whole render completes within this idle of the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Progress rises in thirds to 100, and 100 is then reported once more.
        assertArrayEquals(new Object[]{100f / 3, 200f / 3, 100f, 100f}, progress.toArray());
        assertEquals(List.of(out), finished);
        // Five frames of 64x32 YUV 4:2:0 at 1.5 bytes per pixel, copied through Device's
        // pass-through encoder: 5 * 3072 = 15360 bytes.
        assertEquals(5L * 64 * 32 * 3 / 2, out.length());
    }
}
