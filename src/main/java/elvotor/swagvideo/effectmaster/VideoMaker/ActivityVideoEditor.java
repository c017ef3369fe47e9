/*
 * Previews a template with the user's images and exports it as a video. onCreate maps each image
 * asset id to its chosen path, parses the composition and plays it, with fetchBitmap supplying
 * every asset's bitmap. A picked song arrives through the static musicpath and becomes a looping
 * MediaPlayer in onActivityResult. export drives a RenderEngine over the animation view. When
 * rendering ends, FFmpeg muxes in the music if one was picked, and openSave opens the result.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.SelectImageModel;
import elvotor.swagvideo.effectmaster.VideoMaker.Recorder.RenderEngine;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

/**
 * Plays the template ("filepath"/"code"/template.json) with the chosen images ("images", in slot
 * order) in place of its image assets. Music comes from ActivityMusicSelect (musicpath); export
 * renders the frames into a video in the MyCreation folder, adds the music, and opens
 * ActivitySaveVideo with "finalVideo".
 */
public class ActivityVideoEditor extends BaseActivity {
    /**
     * Null means no music, and export then skips the FFmpeg step; onCreate resets it so an earlier
     * session's song isn't reused.
     */
    public static String musicpath;
    private static final int PICK_MUSIC = 1005;
    LottieAnimationView animationView;
    LottieComposition composition;
    ImageView btnPlay;
    File templateDir;
    /**
     * Maps asset id to chosen image path; assets missing here fall back to the template's own
     * image.
     */
    HashMap<String, String> chosen = new HashMap<>();
    MediaPlayer musicPlayer;
    RenderEngine renderEngine;
    Dialog exportDialog;

    /**
     * Callbacks the RenderEngine calls during export: percent progress and the finished file.
     */
    public interface RenderInterface extends RenderEngine.RenderEngienInterface {
        void onProgressChange(float percent);

        void onRenderFinished(File file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        musicpath = null;
        animationView = findViewById(R.id.animationView);
        btnPlay = findViewById(R.id.btn_play);
        templateDir = new File(getIntent().getStringExtra("filepath"), getIntent().getStringExtra("code"));
        String templatePath = new File(templateDir, "template.json").getAbsolutePath();
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // The stream feeds the Lottie parser, while readSlots opens the same file separately.
        try (InputStream in = new FileInputStream(templatePath)) {
            ArrayList<SelectImageModel> slots = ActivitySelectImage.readSlots(templatePath);
            // Pairs by index: the i-th slot from readSlots gets the i-th image, and extra slots or
            // images are left out; e.g. 3 slots and 2 images map only the first two ids.
            for (int i = 0; images != null && i < slots.size() && i < images.size(); i++)
                chosen.put(slots.get(i).getId(), images.get(i));
            // The template path is passed as Lottie's cache key.
            composition = LottieCompositionFactory.fromJsonInputStreamSync(in, templatePath).getValue();
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }
        // Any read or parse failure ends here: the screen closes instead of showing an empty
        // preview.
        if (composition == null) {
            Toast.makeText(this, "Unable to open the template.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Set only while still null, so an earlier value in the shared MyUtils.duration wins.
        // composition.getDuration() is in milliseconds, e.g. 90 frames at 30 fps give "3000".
        if (MyUtils.duration == null) MyUtils.duration = String.valueOf((long) composition.getDuration());
        // The delegate must be in place before setComposition so every image asset is drawn
        // through fetchBitmap.
        animationView.setImageAssetDelegate(this::fetchBitmap);
        animationView.setComposition(composition);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        btnPlay.setOnClickListener(v -> {
            // Play/pause toggle; resuming also restarts the music player from where it paused.
            if (animationView.isAnimating()) pausePreview();
            else {
                animationView.resumeAnimation();
                if (musicPlayer != null) musicPlayer.start();
                btnPlay.setImageResource(R.drawable.ic_pause);
            }
        });
        findViewById(R.id.btn_music).setOnClickListener(v -> {
            // Preview and music stop while the music picker is open.
            pausePreview();
            startActivityForResult(new Intent(this, ActivityMusicSelect.class), PICK_MUSIC);
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> export());
    }

    /** The chosen image for an asset, else the template's own image, scaled to the asset's size. */
    Bitmap fetchBitmap(LottieImageAsset asset) {
        // The fallback is <templateDir>/<dirName>/<fileName>, the asset's own image inside the
        // template.
        String path = chosen.containsKey(asset.getId()) ? chosen.get(asset.getId())
                : new File(new File(templateDir, asset.getDirName()), asset.getFileName()).getAbsolutePath();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Scaled to the asset's declared size; e.g. a 1080×1920 crop for a 540×960 asset is
        // halved. A file that won't decode gives null.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, asset.getWidth(), asset.getHeight(), true);
    }

    void pausePreview() {
        animationView.pauseAnimation();
        if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
        btnPlay.setImageResource(R.drawable.ic_play);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the picker returned OK and left a path.
        if (requestCode == PICK_MUSIC && resultCode == RESULT_OK && musicpath != null) {
            // The previous player is released first, so only one song is held at a time.
            if (musicPlayer != null) musicPlayer.release();
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(musicpath);
                musicPlayer.setLooping(true);
                // prepare() runs synchronously on this thread.
                musicPlayer.prepare();
            } catch (IOException e) {
                Log.e("123456", "Error : " + e.getMessage());
            }
            // Rewinds the preview, which stays paused; on the next Play, both the animation and
            // the new song start from the beginning.
            animationView.setProgress(0f);
        }
    }

    void export() {
        pausePreview();
        exportDialog = new Dialog(this);
        exportDialog.setContentView(R.layout.dialog_export_file);
        exportDialog.setCancelable(false);
        ProgressBar progressBar = exportDialog.findViewById(R.id.progressBar);
        TextView progressText = exportDialog.findViewById(R.id.progreee);
        exportDialog.show();
        // Final file inside the MyCreation folder, named by the current time in milliseconds.
        File out = new File(MyUtils.getStoreVideoExternalStoragewp(this, "MyCreation"), "Video_" + System.currentTimeMillis() + ".mp4");
        // With music, frames go to a cache file first and FFmpeg writes the final file; without
        // music, frames go straight to the final file.
        File rendered = musicpath == null ? out : new File(getCacheDir(), "render.mp4");
        Rect bounds = composition.getBounds();
        // Renders at the composition's pixel size and frame rate (at least 1 fps). The frame count
        // is the rounded duration in frames minus two, e.g. 90 frames give 88.
        renderEngine = new RenderEngine(this, animationView, animationView, rendered, bounds.width(), bounds.height(),
                Math.max(1, Math.round(composition.getFrameRate())), Math.round(composition.getDurationFrames()) - 2, new RenderInterface() {
            @Override
            public void onProgressChange(float percent) {
                // The percent is truncated to a whole number for both the bar and the label.
                progressBar.setProgress((int) percent);
                progressText.setText((int) percent + "%");
            }

            @Override
            public void onRenderFinished(File file) {
                if (musicpath == null) {
                    openSave(file);
                    return;
                }
                // Keeps the render's first video stream and the song's first audio stream. Video
                // is copied without re-encoding and audio is encoded to AAC. -shortest ends the
                // output with the shorter input, so a short song shortens the video, and -y
                // overwrites out.
                String[] cmd = {"-y", "-i", file.getAbsolutePath(), "-i", musicpath, "-map", "0:v:0", "-map", "1:a:0",
                        "-c:v", "copy", "-c:a", "aac", "-shortest", out.getAbsolutePath()};
                FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {
                    // If muxing fails, the silent render is copied to out, so a video still
                    // reaches the save screen.
                    if (returnCode != Config.RETURN_CODE_SUCCESS) {
                        Log.i(Config.TAG, "Adding music failed with rc=" + returnCode);
                        Config.printLastCommandOutput(Log.INFO);
                        Toast.makeText(ActivityVideoEditor.this, "Unable to add the music.", Toast.LENGTH_SHORT).show();
                        copy(file, out);
                    }
                    // The cache render is deleted in both cases, and openSave always gets out.
                    file.delete();
                    openSave(out);
                });
            }
        });
        // If the engine fails to start, the non-cancelable dialog is dismissed so it doesn't stay
        // over the screen.
        try {
            renderEngine.start();
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
            exportDialog.dismiss();
            Toast.makeText(this, "Unable to export the video.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies in 8 KB blocks; an I/O error is only logged.
     */
    static void copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        } catch (IOException e) {
            Log.e("123456", "Error : " + e.getMessage());
        }
    }

    void openSave(File video) {
        // With the engine cleared, onDestroy won't cancel a render that has already finished.
        renderEngine = null;
        if (exportDialog != null && exportDialog.isShowing()) exportDialog.dismiss();
        // If the screen is closing, the dialog is still dismissed but no save screen opens.
        if (isFinishing()) return;
        Intent intent = new Intent(this, ActivitySaveVideo.class);
        intent.putExtra("finalVideo", video.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops when the screen leaves the foreground; Play starts it again.
        if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a render still running so it doesn't keep working for a destroyed screen.
        if (renderEngine != null) renderEngine.cancel();
        if (musicPlayer != null) musicPlayer.release();
    }
}
