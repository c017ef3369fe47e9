/*
 * Shows a preview of a video template and gets that template ready for editing. The preview URL
 * from the launching intent plays on loop in an ExoPlayer. That player is built in onStart,
 * stopped in onPause, prepared again in onResume unless clickNext is set, and released in onStop.
 * The view count is fetched from the API, and a favourite record is toggled in a Room database.
 * The create button opens ActivitySelectImage straight away if the template folder exists;
 * otherwise it downloads the template zip with PRDownloader, extracts it with unzip, and then
 * opens that screen. A background task stores the preview's duration in MyUtils.duration, and
 * onActivityResult polls the downloadedZip flag that unzip sets.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.room.Room;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Priority;
import com.downloader.Progress;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ViewsResponse;
import elvotor.swagvideo.effectmaster.VideoMaker.Network.APIClient;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.DownloadVideo;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

public class ActivityPreviewTemplate extends BaseActivity {

    /**
     * Bundle key from which onCreate restores a saved playback position into mcurrentposition.
     */
    private static final String PLAYBACK_TIME = "play_time";
    /**
     * Request code that onActivityResult compares against before it starts polling for the
     * extracted template.
     */
    private final int CHOOSE_IMAGE = 1003;
    /**
     * Holds the id returned by PRDownloader.download so that the dialog's cancel button and
     * onError can cancel that download. Because it is static, it is shared by every instance of
     * this screen.
     */
    public static int fileDownloadingId;
    private ImageView back;
    private TextView createVideo;
    private ImageView videoTitleTextView;
    private SimpleExoPlayer exoPlayer;
    private Activity context;
    private Dialog dialogDownload;
    private String zipLink;
    private ProgressBar progressBar;
    private int mcurrentposition = 0;
    private PlayerView playerView;
    /**
     * Set to true by unzip only after every entry has been written; onActivityResult polls it.
     */
    private boolean downloadedZip = false;
    private FavoriteDatabase favoriteDatabase;
    ImageView favourites;
    TextView viewCount;
    String videoTitle, videoUrl, templateCode;
    private String videoId;
    private String reportText = "";
    private ProgressBar progressBarExoplayer;
    /**
     * Set whenever this screen hands off to the next one, and never reset in this class; onResume
     * checks it before restarting the preview.
     */
    boolean clickNext = false;
    /**
     * The duration task started in onCreate; onBackPressed cancels it.
     */
    initPreviewVideo async;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_template);
        context = ActivityPreviewTemplate.this;
        initView();
        // allowMainThreadQueries is what lets the isFavorite, addData and delete calls below run
        // on the UI thread. fallbackToDestructiveMigration drops the stored favourites when the
        // schema version changes and no migration is given. The database is closed in onDestroy.
        favoriteDatabase = Room.databaseBuilder(context, FavoriteDatabase.class, "mvid")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        favourites = findViewById(R.id.favrouite);
        if (savedInstanceState != null) {
            mcurrentposition = savedInstanceState.getInt(PLAYBACK_TIME);
        }

        final Intent intentData = getIntent();

        if (intentData.getExtras() != null) {
            videoTitle = intentData.getStringExtra("videoTitle");
            videoId = intentData.getStringExtra("id");
            zipLink = getIntent().getStringExtra("zip_link");
            // Keeps the last path segment up to its first dot. For example,
            // ".../abcdefghijkl_rose.zip" becomes "abcdefghijkl_rose", and the substring below
            // then drops the first 12 characters to leave "rose". A name shorter than 12
            // characters makes substring throw.
            templateCode = zipLink.substring(zipLink.lastIndexOf('/') + 1).split("\\.")[0];
            Log.e("pppp", "onCreate: " + templateCode);
            templateCode = templateCode.substring(12);
            Log.e("pppp", "onCreate: " + templateCode);
            // Shows the count passed in the intent until the API response replaces it.
            viewCount.setText("" + intentData.getStringExtra("views"));
            // A non-numeric id makes parseInt throw here, which skips the API call and leaves the
            // intent's count on screen.
            try {
                addViews(Integer.parseInt(videoId));
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            }

            // isFavorite returning 1 means a record with this id is stored, so the filled icon is
            // shown.
            if (favoriteDatabase.favoriteDao().isFavorite(Integer.parseInt(intentData.getStringExtra("id"))) == 1) {
                favourites.setImageResource(R.drawable.ic_like_fill);
            } else {
                favourites.setImageResource(R.drawable.ic_favorite);
            }
        }

        // Read whether or not extras exist; onStart plays the preview only when this is non-null.
        videoUrl = getIntent().getStringExtra("video_link");
        async = new initPreviewVideo();
        async.execute();
        back.setOnClickListener(view -> onBackPressed());

        // Either path opens ActivitySelectImage with the same filepath, code, template and
        // numbers_of_images extras. The template path points to template.json inside the extracted
        // folder, for example ".../ae/rose/template.json".
        createVideo.setOnClickListener(view -> {
            if (exoPlayer != null)
                exoPlayer.stop();

            // Resets ActivitySelectImage's shared selectedReplcePos before either branch opens
            // that screen.
            ActivitySelectImage.selectedReplcePos = 0;
            File file = new File(MyUtils.getFolderPath(context, "ae"), templateCode);
            if (file.exists()) {
                clickNext = true;
                Intent intent = new Intent(ActivityPreviewTemplate.this, ActivitySelectImage.class);
                intent.putExtra("filepath", MyUtils.getFolderPath(context, "ae"));
                intent.putExtra("code", templateCode);
                intent.putExtra(
                        "template",
                        MyUtils.getFolderPath(context, "ae")
                                + "/" + templateCode + "/template.json");
                intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
                startActivity(intent);
            } else {
                Log.e("onCreate: ", file + "NOT EXISTS");
                // The path passed here becomes the download directory. The zip is written inside
                // it as templateCode.zip, which is where onDownloadComplete looks for it.
                downloadFile(MyUtils.getFolderPath(context, "ae") + "/" + templateCode + ".zip");
            }

            // The watermark clip is copied out of the app's assets only once, and later clicks
            // find it already present.
            File watermarkFile = new File(MyUtils.getFolderPath(context, ".watermark"), "watermark.mp4");
            if (!watermarkFile.exists()) {
                copyFile(getApplicationContext(), watermarkFile.getAbsolutePath());
            }

            if (exoPlayer != null) {
                exoPlayer.stop();
            }
        });

        // Builds a FavoriteList from the intent extras and then toggles it: it is deleted if
        // isFavorite reports 1, otherwise it is added, and the icon and toast follow. A
        // non-numeric "id" or "views" extra makes parseInt throw inside this handler.
        favourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentData.getExtras() != null) {
                    FavoriteList favoriteData = new FavoriteList();
                    favoriteData.setThumb_link(intentData.getStringExtra("thumbLink"));
                    favoriteData.setVideo_link(intentData.getStringExtra("video_link"));
                    favoriteData.setZip_link(intentData.getStringExtra("zip_link"));
                    favoriteData.setId(Integer.parseInt(intentData.getStringExtra("id")));
                    favoriteData.setCategory(intentData.getStringExtra("cid"));
                    favoriteData.setTitle(intentData.getStringExtra("videoTitle"));
                    favoriteData.setViews(Integer.parseInt(intentData.getStringExtra("views")));
                    favoriteData.setResImageNum(intentData.getStringExtra("numbers_of_images"));

                    if (favoriteDatabase.favoriteDao().isFavorite(Integer.parseInt(intentData.getStringExtra("id"))) == 1) {
                        favoriteDatabase.favoriteDao().delete(favoriteData);
                        Toast.makeText(ActivityPreviewTemplate.this, "Favourite Removed..", Toast.LENGTH_SHORT).show();
                        favourites.setImageResource(R.drawable.ic_favorite);
                    } else {
                        favourites.setImageResource(R.drawable.ic_like_fill);
                        favoriteDatabase.favoriteDao().addData(favoriteData);
                        Toast.makeText(ActivityPreviewTemplate.this, "Favourite Added..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        findViewById(R.id.shareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DownloadVideo(context, videoUrl, 1, 1);
            }
        });
    }

    /**
     * Builds a new player on each call and attaches it to playerView. The player loops the single
     * media item forever and starts playing as soon as prepare has buffered enough. Any exception
     * thrown while it is set up is reported with a toast, and no player is attached.
     */
    private void playVideoFromUrl() {
        try {
            exoPlayer = new SimpleExoPlayer.Builder(ActivityPreviewTemplate.this).build();
            playerView.setPlayer(exoPlayer);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlayerError(PlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // The buffering spinner is visible only in STATE_BUFFERING and is hidden in
                    // every other state.
                    findViewById(R.id.progressBar_exoplayer).setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
                }
            });
            exoPlayer.prepare();

        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
            Toast.makeText(this, "Something Went Wrong... Clear App Data & Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The AsyncTask's background step only enqueues the Retrofit call, and enqueue returns at
     * once, so doInBackground finishes straight away and onPostExecute has nothing to do. The
     * response arrives later through the callback.
     */
    public void addViews(final int templateId) {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            public Integer doInBackground(Integer... params) {
                APIClient.getInterface(ActivityPreviewTemplate.this).getViewsCount("" + templateId).enqueue(new Callback<ViewsResponse>() {
                    @Override
                    public void onResponse(Call<ViewsResponse> call, Response<ViewsResponse> response) {
                        // The count on screen is replaced only when the HTTP call succeeds, the
                        // body is non-null and its statusCode is 200. A failure goes to the empty
                        // onFailure and leaves the intent's count in place.
                        if (response.isSuccessful() && response.body() != null) {
                            ViewsResponse data = response.body();
                            if (data.statusCode.intValue() == 200) {
                                viewCount.setText("" + MyUtils.format(data.data));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ViewsResponse> call, Throwable t) {

                    }
                });
                return null;
            }

            @Override
            public void onPostExecute(Integer views) {

            }
        }.execute();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Together with onStop, this gives each visible period its own player instance.
        if (videoUrl != null)
            playVideoFromUrl();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player built in onStart is released here; the next start builds another.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this point the favourite DAO calls above must not run, because the database is
        // closed.
        favoriteDatabase.close();
    }

    @Override
    public void onBackPressed() {
        // The player is released here but the field is not cleared, so onStop finds it non-null
        // and releases it again. The duration task is cancelled with interruption. onError also
        // reaches this method when a download fails.
        if (exoPlayer != null)
            exoPlayer.release();
        async.cancel(true);
        finish();
    }


    /**
     * Copies the watermark.mp4 asset to filePath. The streams are closed in finally whether or not
     * the copy succeeded.
     */
    private void copyFile(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("watermark.mp4");
            out = new FileOutputStream(filePath);

            // The asset is streamed in 1 KB chunks. A failure removes the partial file, so the
            // exists check above copies it again next time.
            byte[] buffer = new byte[1024];
            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (Exception e) {
            e.getMessage();
            new File(filePath).delete();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Builds a new full-screen dialog that cannot be cancelled on each call and assigns a new
     * progressBar, which onProgress then updates. Its cancel card dismisses the dialog, unless the
     * activity is finishing, and cancels the download by fileDownloadingId.
     */
    public void setDownloadDialog() {
        dialogDownload = new Dialog(context, android.R.style.Theme_Light);
        dialogDownload.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDownload.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDownload.setCancelable(false);

        dialogDownload.setContentView(R.layout.dialog_download);

        progressBar = dialogDownload.findViewById(R.id.progress_download_video);

        Window dialogWindow = dialogDownload.getWindow();
        // The dialog's window uses the DialogAnimation style and is stretched to match the parent
        // in both directions.
        dialogWindow.getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressBar.setProgress(0);
        CardView ll_cancel_download = dialogDownload.findViewById(R.id.ll_cancel_download);
        ll_cancel_download.setOnClickListener(view -> {
            try {
                if (!isFinishing()) {
                    dialogDownload.dismiss();
                }
                PRDownloader.cancel(fileDownloadingId);
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            }
        });
    }

    public void downloadFile(String outPutPath) {
        // The dialog is shown only while the activity is not finishing; the download itself is
        // started in either case.
        if (!isFinishing()) {
            setDownloadDialog();
            dialogDownload.show();
        }
        Log.e("pppp", "onCreate: " + templateCode + ".zip");
        fileDownloadingId = PRDownloader.download(zipLink, outPutPath, templateCode + ".zip")
                .setPriority(Priority.HIGH)
                .build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Long arithmetic, so the multiplication does not overflow int. For
                        // example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25. The
                        // value 100 is skipped, so the bar stops short of full until extraction
                        // dismisses the dialog.
                        int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        if (percent != 100)
                            progressBar.setProgress(percent);
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        try {
                            clickNext = true;
                            // clickNext is set before extraction so that onResume does not restart
                            // the preview when the user returns from the next screen. A failed
                            // extraction starts no next screen.
                            unzip(new File(outPutPath, templateCode + ".zip"), new File(MyUtils.getFolderPath(context, "ae")));
                            Intent intent = new Intent(ActivityPreviewTemplate.this, ActivitySelectImage.class);
                            intent.putExtra("filepath", MyUtils.getFolderPath(context, "ae"));
                            intent.putExtra("code", templateCode);
                            intent.putExtra(
                                    "template",
                                    MyUtils.getFolderPath(context, "ae")
                                            + "/" + templateCode + "/template.json");
                            intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
                            startActivity(intent);
                        } catch (IOException e) {
                            Log.e("123456", "Error : " + e.getMessage());
                            dialogDownload.dismiss();
                            Toast.makeText(context, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(context, "Unable to Download template. Please try again later.", Toast.LENGTH_SHORT).show();
                        PRDownloader.cancel(fileDownloadingId);
                        dialogDownload.dismiss();
                        onBackPressed();
                    }
                });
    }

    /**
     * Extracts each entry of file under targetDirectory, creating any directories the entries
     * need. The archive is closed in finally whether or not extraction succeeded.
     */
    public void unzip(final File file, final File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(file)));
        byte[] buffer = new byte[8192];
        try {
            // The trailing separator stops a sibling folder from passing the prefix check. With a
            // target of /x/ae, a path /x/ae_other/f starts with "/x/ae" but not with "/x/ae/".
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File entryFile = new File(targetDirectory, ze.getName());
                // reject entries that would be extracted outside the target directory
                if (!entryFile.getCanonicalPath().startsWith(targetPath))
                    throw new SecurityException("Zip entry outside target directory: " + ze.getName());
                Log.e("pppp", "onCreate: targetDirectory" + entryFile);
                // For a file entry, its parent directory is ensured here, so extraction still
                // works when the archive has no separate directory entries.
                File dir = ze.isDirectory() ? entryFile : entryFile.getParentFile();
                Log.e("pppp", "onCreate: " + dir);
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(entryFile);
                try {
                    int count;
                    // Each entry is copied in 8 KB reads until the stream reports the end of that
                    // entry.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } catch (Exception e) {
                    Log.d("unZipException_file__", "" + e);
                    throw e;
                } finally {
                    fout.close();
                }
            }
            // These steps run only after every entry is written. A rejected or failing entry skips
            // them, the zip is kept and downloadedZip stays false, and the caller is told.
            if (dialogDownload.isShowing())
                dialogDownload.dismiss();
            file.delete();
            downloadedZip = true;
        } catch (Exception e) {
            Log.d("unZipException_file__", "" + e);
            // Every failure, including the SecurityException above, is rethrown as IOException,
            // which is the only exception type onDownloadComplete catches.
            throw new IOException(e);
        } finally {
            zis.close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This covers only a player that still exists after onPause. A player built again in
        // onStart after onStop starts playing whatever clickNext holds.
        if (exoPlayer != null && !clickNext) {
            // onPause stopped the player, which then needs preparing again.
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Must run after setContentView and before onCreate writes to viewCount.
     */
    private void initView() {
        back = findViewById(R.id.back);
        playerView = findViewById(R.id.playerView);
        createVideo = findViewById(R.id.createVideo);
        progressBarExoplayer = findViewById(R.id.progressBar_exoplayer);
        viewCount = findViewById(R.id.viewCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked; only the request code selects this branch.
        if (requestCode == CHOOSE_IMAGE) {
            final Handler handlerIntent = new Handler();
            // poll until the template zip has been extracted
            handlerIntent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (downloadedZip) {
                        handlerIntent.removeCallbacks(this);
                        clickNext = true;
                        Intent intent = new Intent(ActivityPreviewTemplate.this, ActivityVideoEditor.class);
                        intent.putExtra("filepath", MyUtils.getFolderPath(context, "ae"));
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                        intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
                        startActivity(intent);
                    } else {
                        handlerIntent.postDelayed(this, 100);
                    }
                }
            }, 100);
        }
    }


    /**
     * Runs off the UI thread to read the preview's duration into MyUtils.duration. Its result is
     * always null, and onPostExecute does nothing with it.
     */
    public final class initPreviewVideo extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The network URL is opened with an empty header map, so the retriever downloads
                // enough of the remote file to read its metadata.
                retriever.setDataSource(videoUrl, new HashMap());

                // The duration is stored in milliseconds as a string, for example "15000" for a
                // 15-second clip. A missing duration key makes parseLong throw, and then, as when
                // the video can't be read, the duration is left as it was.
                long timeInmillisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Log.e("ppp duration: ", String.valueOf(timeInmillisec));
                MyUtils.duration = String.valueOf(timeInmillisec);
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    Log.e("123456", "Error : " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
        }
    }
}
