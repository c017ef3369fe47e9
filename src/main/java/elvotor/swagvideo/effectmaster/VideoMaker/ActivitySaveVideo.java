/*
 * Plays back a finished video and offers ways to share it. The video's path arrives in the
 * "finalVideo" extra. onCreate binds the views and wires the back and share buttons. onResume
 * reads the path into the path field and calls initVideo, which sets the video URI, sizes the view
 * to the display, starts playback and installs the loop and tap-to-pause listeners. The share
 * handlers read path when clicked, so they rely on onResume having stored it first. Back pauses
 * playback and returns to ActivityDashboard rather than simply closing this screen.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;

import elvotor.swagvideo.effectmaster.ActivityDashboard;
import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

public class ActivitySaveVideo extends BaseActivity {
    /**
     * Filled from the "finalVideo" extra in onResume, then read by initVideo and by each share
     * handler at click time.
     */
    String path;
    VideoView sharePreview;
    private ImageView back, playPause;
    private LinearLayout whatsapp, facebook, insta, more;
    private ProgressBar progressBar;
    /**
     * Set to this in onCreate; the handlers use it for toasts, the WhatsApp helper and the
     * dashboard intent.
     */
    private Activity context;
    private RelativeLayout playingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);

        initView();
        context = this;
        // The video view is bound here, outside initView; initVideo, onStop and onBackPressed all
        // depend on it.
        sharePreview = findViewById(R.id.videoView);

        back.setOnClickListener(v -> onBackPressed());

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share button plays the shared click animation before it builds its intent.
                view.startAnimation(MyUtils.buttonClick);
                MyUtils.shareImageVideoOnWhatsapp(context, path, true);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(MyUtils.buttonClick);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                // FileProvider turns the file path into a content URI under this authority. The
                // authority must match a provider the app declares, and the file must lie in one
                // of its configured paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "elvotor.swagvideo.effectmaster.provider", new File(path));
                // This grant lets the receiving app open the content URI for this share only.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The shared text is the resource string followed directly by this app's package
                // name.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_image_via) + getPackageName());
                // Sends it to that single package; with the app missing, startActivity throws.
                share.setPackage("com.facebook.katana");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException er) {
                    // When the target app is missing, the user gets a toast and nothing else
                    // happens.
                    Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(MyUtils.buttonClick);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), "elvotor.swagvideo.effectmaster.provider", new File(path));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
                share.setPackage("com.instagram.android");

                try {
                    startActivity(share);
                } catch (ActivityNotFoundException er) {
                    Toast.makeText(context, "App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        more = findViewById(R.id.other);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(MyUtils.buttonClick);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "elvotor.swagvideo.effectmaster.provider", new File(path));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share Your Video!"));
                } catch (Exception e) {
                    Log.e("123456", "Error : " + e.getMessage());
                }
            }
        });
    }

    private void initView() {
        back = findViewById(R.id.back);
        whatsapp = findViewById(R.id.whatsapp);
        facebook = findViewById(R.id.facebook);
        insta = findViewById(R.id.insta);
        more = findViewById(R.id.other);
        playPause = findViewById(R.id.play_pause);
        progressBar = findViewById(R.id.progressBar);
        playingStatus = findViewById(R.id.playing_status);
    }

    /**
     * Called from each onResume. It hides the loading spinner, loads path into the VideoView and
     * starts it. It also makes the view fill the display and installs the listeners that loop
     * playback and toggle it on touch.
     */
    private void initVideo() {
        progressBar.setVisibility(View.GONE);
        if (getIntent() != null) {
            try {
                sharePreview.setVideoURI(Uri.parse(path));
                playingStatus.setVisibility(View.GONE);
                sharePreview.requestFocus();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // The cast assumes the VideoView's parent is a LinearLayout. If it is not, the
                // ClassCastException goes to the catch below and is only logged.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sharePreview.getLayoutParams();
                // Width and height are set to the full display size in pixels, for example 1080 by
                // 2340, with no left margin.
                params.width = displaymetrics.widthPixels;
                params.height = displaymetrics.heightPixels;
                params.leftMargin = 0;
                sharePreview.setLayoutParams(params);
                sharePreview.start();
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            }
        }

        // Restarting on completion makes the preview loop without end.
        sharePreview.setOnCompletionListener(mp -> sharePreview.start());
        // Each touch event toggles the player. Playing pauses it, shows the status overlay and
        // sets the play icon. Paused resumes it, sets the pause icon and hides the overlay after
        // 2000 ms. Returning false leaves the event unconsumed.
        sharePreview.setOnTouchListener((v, event) -> {
            if (sharePreview.isPlaying()) {
                sharePreview.pause();
                playingStatus.setVisibility(View.VISIBLE);
                playPause.setImageResource(R.drawable.ic_play);
            } else {
                playPause.setImageResource(R.drawable.ic_pause);
                sharePreview.start();
                new Handler(Looper.getMainLooper()).postDelayed(() -> playingStatus.setVisibility(View.GONE), 2000);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();

        // Without extras, path stays unset and no video is loaded.
        if (intent.getExtras() != null) {
            path = intent.getStringExtra("finalVideo");
            initVideo();
            // initVideo already calls start; this second call follows it on every resume.
            sharePreview.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing in onStop keeps the video from playing while the screen is hidden.
        sharePreview.pause();
    }

    @Override
    public void onBackPressed() {
        if (sharePreview.isPlaying()) {
            sharePreview.pause();
        }
        Intent intent = new Intent(context, ActivityDashboard.class);
        // With CLEAR_TOP and SINGLE_TOP, a dashboard already in the task is brought forward and
        // the activities above it, this one included, are finished. super.onBackPressed is never
        // called.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
