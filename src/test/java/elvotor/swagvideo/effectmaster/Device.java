/*
 * Makes media files on the host's disk and registers them with Robolectric so the app finds a
 * phone's storage. photo and song write the files and append MediaStore-style rows, and
 * MediaStoreProvider answers queries from those rows. mediaInfo tells the player each file's
 * length, and an AVC encoder copies input to output. The static images and audio lists are the
 * shared state: setUp clears and refills them, row numbers ids from their sizes, and the provider
 * reads them on every query. Previews are registered only when Host.api is set.
 */
package elvotor.swagvideo.effectmaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The host's device part, for the start and the tests: what a phone has that Robolectric lacks. Photos
 * and songs in its storage (made at run time: images with ImageIO, audio with Debian's ffmpeg) listed by
 * the MediaStore ("media" provider), an H.264 encoder for MediaCodec, a media player that knows the
 * length of any media file, and the storage permissions granted. Call setUp() once the app exists.
 */
public final class Device {
    /** The MediaStore's rows, oldest first. */
    public static final List<Map<String, Object>> images = new ArrayList<>(), audio = new ArrayList<>();

    public static void setUp() throws IOException, InterruptedException {
        // Grants both the older storage permission and the per-media permissions of newer API
        // levels, so the app's checks pass on either.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        // Clearing first makes ids and date offsets count from 1 on every setUp.
        images.clear();
        audio.clear();
        File root = Environment.getExternalStorageDirectory();
        // Two photos go to DCIM/Camera and one to Download, in portrait, landscape and square
        // sizes.
        photo(new File(root, "DCIM/Camera/IMG_0001.jpg"), 0x1E88E5, 480, 640);
        photo(new File(root, "DCIM/Camera/IMG_0002.jpg"), 0x43A047, 640, 480);
        photo(new File(root, "Download/poster.png"), 0xE53935, 400, 400);
        // Three mp3 songs of 6, 8 and 2 s and one 7 s wav; the tests' length and type filters
        // depend on these numbers.
        song(new File(root, "Music/Morning Sine.mp3"), "Host Band", 440, 6);
        song(new File(root, "Music/Evening Tone.mp3"), "Host Band", 330, 8);
        song(new File(root, "Music/Short Beep.mp3"), "Host Band", 880, 2);
        song(new File(root, "Recordings/Voice Note.wav"), "Recorder", 220, 7);
        // Registered under MediaStore.AUTHORITY once the rows exist, so content queries to the
        // media authority land in MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        // The buffer size is one YUV 4:2:0 frame of 1088x1920 at 1.5 bytes per pixel, 3133440
        // bytes. The encoder copies input to output, so an output's length is frames times frame
        // size.
        int frame = 1088 * 1920 * 3 / 2;
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(frame, frame, (in, out) -> out.put(in)));
        if (Host.api != null) previews();
    }

    /** The served previews' lengths, which a device's MediaMetadataRetriever reads. */
    public static void previews() throws IOException, InterruptedException {
        // Registers each sample mp4's length under the URL the server serves it at, so
        // MediaMetadataRetriever on that URL can answer its duration.
        for (File f : new File("stubs/data/files").listFiles((d, n) -> n.endsWith(".mp4"))) ShadowMediaMetadataRetriever.addMetadata(
                Host.api.baseUrl() + "files/" + f.getName(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(f)));
    }

    static void photo(File file, int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        // A centred oval covering half the width and height leaves the corners in the base colour.
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        file.getParentFile().mkdirs();
        String name = file.getName();
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg"), file);
        // BUCKET_DISPLAY_NAME is the parent folder's name, giving the albums Camera and Download.
        images.add(row(file, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName(),
                MediaStore.Images.Media.WIDTH, width, MediaStore.Images.Media.HEIGHT, height));
    }

    static void song(File file, String artist, int hertz, int seconds) throws IOException, InterruptedException {
        // The generated audio is kept in the temp directory, named by frequency, length and file
        // name, so ffmpeg runs only when that file is missing.
        File made = new File(System.getProperty("java.io.tmpdir"), "device-" + hertz + "-" + seconds + "-" + file.getName());
        // ffmpeg's lavfi sine source supplies the tone, and the output extension (.mp3 or .wav)
        // picks the format.
        if (!made.isFile()) run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds, made.getPath());
        file.getParentFile().mkdirs();
        Files.copy(made.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The title is the file name without its extension.
        String title = file.getName().substring(0, file.getName().lastIndexOf('.'));
        audio.add(row(file, MediaStore.Audio.Media.TITLE, title, MediaStore.Audio.Media.ARTIST, artist,
                MediaStore.Audio.Media.DURATION, durationMs(file)));
    }

    static Map<String, Object> row(File file, Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Each id is one more than the rows already made in both lists, so ids are unique across
        // images and audio and start at 1.
        row.put(MediaStore.MediaColumns._ID, (long) images.size() + audio.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Adding the row count to the file's time in seconds keeps files made within the same
        // second in creation order.
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000 + images.size() + audio.size());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        // pairs alternates column name and value.
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }

    /** The length of a media file in milliseconds, as ffprobe reads it. */
    public static long durationMs(File file) throws IOException, InterruptedException {
        // ffprobe prints seconds as a decimal, which is rounded to whole milliseconds; for example
        // 6.024 gives 6024.
        return Math.round(Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()).trim()) * 1000);
    }

    static String run(String... cmd) throws IOException, InterruptedException {
        // Standard error is merged into the output so that failures carry their message.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot block the process.
        String out = new String(p.getInputStream().readAllBytes());
        // A non-zero exit becomes an IOException that names the command and what it printed.
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + ": " + out);
        return out;
    }

    /** A real player opens any media file on the device; Robolectric's needs its length. */
    static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // DataSource keeps its source string in a private field, read here by reflection.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            // Parsing the string as a Uri gives the path both for plain paths and for file URIs.
            File file = new File(Uri.parse((String) field.get(source)).getPath());
            // Sources that aren't existing files, and any failure, return null.
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) durationMs(file), 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The MediaStore's images and audio tables (selection not supported: the app passes none). */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows are copied so that sorting never reorders the shared lists. A path
            // containing /audio/ selects the audio rows, and every other path selects the images.
            List<Map<String, Object>> rows = new ArrayList<>(uri.getPath().contains("/audio/") ? audio : images);
            // Only DATE_ADDED sorts, ascending or with DESC; any other order returns rows in
            // creation order.
            if (sortOrder != null && sortOrder.startsWith(MediaStore.MediaColumns.DATE_ADDED)) {
                Comparator<Map<String, Object>> byDate = Comparator.comparing(r -> (Long) r.get(MediaStore.MediaColumns.DATE_ADDED));
                rows.sort(sortOrder.endsWith("DESC") ? byDate.reversed() : byDate);
            }
            // Without a projection, the columns are those of the first row. An empty table gives a
            // single _ID column.
            String[] columns = projection != null ? projection : rows.isEmpty() ? new String[]{MediaStore.MediaColumns._ID}
                    : rows.get(0).keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Map<String, Object> row : rows) {
                Object[] values = new Object[columns.length];
                // A column that a row lacks, such as TITLE on an image row, comes back as null.
                for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return uri.getPath().contains("/audio/") ? "vnd.android.cursor.dir/audio" : "vnd.android.cursor.dir/image";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert, delete and update all throw.
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException("read-only");
        }
    }
}
