/*
 * Lets the user pick an MP3 on the device that is at least as long as the required clip, trim a
 * range from it and return the result to the video editor. onCreate lists matching tracks from
 * MediaStore through getAudioFiles and sets up a title search. Tapping a track prepares a
 * MediaPlayer and opens the cutter dialog built by setupMusicCutterDialog, whose range seekbar
 * sets startTrim and endTrim. Confirming runs trimAudio, an FFmpeg stream copy into the cache
 * directory, which on success stores the output path in ActivityVideoEditor.musicpath and finishes
 * with RESULT_OK. The required length is MyUtils.duration, in milliseconds.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.AudioAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ModelAudio;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;
import elvotor.swagvideo.effectmaster.libCode.crystalrangeseekbar.CrystalRangeSeekbar;
import elvotor.swagvideo.effectmaster.libCode.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class ActivityMusicSelect extends BaseActivity {
    RecyclerView rvAudiList;
    ArrayList<ModelAudio> audioArrayList;
    MediaPlayer mediaPlayer;
    /**
     * Polling task that updates the elapsed time and stops playback at endTrim; a new one is
     * created each time play starts.
     */
    Runnable monitor;
    AudioAdapter adapter;
    Uri selectedUri;
    CardView dlSelect;
    AppCompatImageView dlCancel;
    ImageView dlPlaypause;
    TextView musicTitle, musicDuration;
    Handler mHandler;
    /**
     * Selected range of the current track in milliseconds; endTrim - startTrim becomes the FFmpeg
     * -t length.
     */
    int startTrim = 0, endTrim = 0;
    Dialog cutterDialog;
    private EditText searchBarEditText;
    private CrystalRangeSeekbar crystalRangeSeekbar;
    private Runnable runnable;
    private ImageView back;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        initView();
        back.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            onBackPressed();
        });

        setupMusicCutterDialog();


        // The track list is built only when a required length is set; getAudioFiles drops tracks
        // shorter than that length.
        if (MyUtils.duration != null) {
            audioArrayList = getAudioFiles(Integer.parseInt(MyUtils.duration));
            if (audioArrayList.size() > 0) {
                findViewById(R.id.no_data).setVisibility(View.GONE);
            } else {
                findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            }
        }
/////////////////////search view code//////
        searchBarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query does not call filter; clearing the box shows the whole list again.
                if (!s.toString().isEmpty()) {
                    filter(s.toString().toLowerCase());
                } else {
                    adapter.updateList(audioArrayList);
                }
            }

            // Case-insensitive substring match on the title. It always runs against the full
            // audioArrayList, so deleting a letter widens the result again.
            void filter(String text) {
                ArrayList<ModelAudio> temp = new ArrayList<>();
                for (ModelAudio d : audioArrayList) {
                    if (d.getaudioTitle().toLowerCase().contains(text)) {
                        temp.add(d);
                    }
                }
                adapter.updateList(temp);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mHandler = new Handler(getMainLooper());
        rvAudiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AudioAdapter(this, audioArrayList);
        rvAudiList.setAdapter(adapter);
        adapter.setOnItemClickListener(pos -> {

                // Each tap releases the previous player before a new one is built, so only one
                // track is loaded at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    dlPlaypause.setImageResource(R.drawable.play);
                    mediaPlayer.release();
                }
                musicTitle.setText(audioArrayList.get(pos).getaudioTitle());
                musicDuration.setText(timerConversion(Long.parseLong(audioArrayList.get(pos).getaudioDuration())));
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(ActivityMusicSelect.this, audioArrayList.get(pos).getaudioUri());
                    // prepare is synchronous, so getDuration below is valid at once.
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    Log.e("123456", "Error : " + e.getMessage());
                    // A track that can't be played opens no cutter.
                    return;
                }
                // The seekbar spans the whole track in milliseconds, and its gap is set to the
                // required clip length.
                crystalRangeSeekbar.setMaxValue(mediaPlayer.getDuration());
                crystalRangeSeekbar.setGap(Float.parseFloat(MyUtils.duration));

                // The range is reset so values from the previous track don't carry over; endTrim
                // starts at the seekbar's current maximum selection.
                startTrim = 0;
                endTrim = crystalRangeSeekbar.getSelectedMaxValue().intValue();
                crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                    @Override
                    public void valueChanged(Number minValue, Number maxValue) {

                        // Moving the range seeks the player to its new start, so the next play
                        // begins there.
                        mediaPlayer.seekTo(minValue.intValue());
                        startTrim = minValue.intValue();
                        endTrim = maxValue.intValue();
                        Log.d("tartTrimCheck", "--" + startTrim + "--" + endTrim);
                    }
                });
                cutterDialog.show();
                // Both buttons get new listeners on every tap so that they use the current pos.
                dlCancel.setOnClickListener(view -> {
                    cutterDialog.dismiss();
                    pauseMediaPlayer();
                });
                dlSelect.setOnClickListener(view -> {
                    cutterDialog.dismiss();
                    // Output goes to a hidden folder in the app cache; the timestamp in the file
                    // name keeps repeated trims from overwriting each other.
                    String path = getCacheDir() + "/.tempSound";
                    File tmpDir = new File(path);
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }
                    // Example: startTrim 15000 and endTrim 45000 give 30000, passed as -ss
                    // 00:00:15 and -t 00:00:30.
                    int duration = endTrim - startTrim;
                    mediaPlayer.pause();
                    trimAudio(audioArrayList.get(pos).getaudioUri().getPath(), timerConversionFfmpeg(startTrim), timerConversionFfmpeg(duration), path + "/trimmedAudio" + System.currentTimeMillis() + ".mp3");
                });

        });

    }

    /**
     * Builds the cutter dialog once; its views and the play/pause handler are reused for every
     * track.
     */
    private void setupMusicCutterDialog() {

        cutterDialog = new Dialog(this);
        cutterDialog.setContentView(R.layout.dailog_audio_cut);
        cutterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        Window window = cutterDialog.getWindow();
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT, // Width
                WindowManager.LayoutParams.MATCH_PARENT  // Height
        );
        crystalRangeSeekbar = cutterDialog.findViewById(R.id.crystalRangeSeekbar);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.getCurrentPosition() >= endTrim) {
                    mediaPlayer.stop();
                }
            }
        };
        crystalRangeSeekbar.setGap(Float.parseFloat(MyUtils.duration));
        musicTitle = cutterDialog.findViewById(R.id.music_title);
        musicDuration = cutterDialog.findViewById(R.id.music_duration);
        musicDuration.setText("00:00");
        dlPlaypause = cutterDialog.findViewById(R.id.dl_playpause);
        dlCancel = cutterDialog.findViewById(R.id.cancel);
        dlSelect = cutterDialog.findViewById(R.id.dl_select);
        // Play starts the monitor on a 500 ms cycle, and pause cancels it before pausing the
        // player.
        dlPlaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        dlPlaypause.setImageResource(R.drawable.pause);
                        monitor = new Runnable() {
                            public void run() {
                                musicDuration.setText(timerConversion(mediaPlayer.getCurrentPosition()));
                                // Once playback passes endTrim, the player pauses and rewinds to
                                // startTrim, so the next play repeats the selection.
                                if (mediaPlayer.getCurrentPosition() > endTrim) {
                                    mediaPlayer.pause();
                                    dlPlaypause.setImageResource(R.drawable.play);
                                    mHandler.removeCallbacks(monitor);
                                    mediaPlayer.seekTo(startTrim);
                                } else {
                                    mHandler.postDelayed(this, 500);
                                }

                            }
                        };
                        mHandler.postDelayed(monitor, 500);
                    } else {
                        mHandler.removeCallbacks(monitor);
                        mediaPlayer.pause();

                        dlPlaypause.setImageResource(R.drawable.play);

                    }
                }
            }
        });
    }

    /**
     * Used by the dialog's cancel button; it stops polling first so the monitor no longer runs
     * once the player is paused.
     */
    private void pauseMediaPlayer() {
        mHandler.removeCallbacks(monitor);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Leaving by back always reports RESULT_CANCELED, whatever was played.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued monitor runs are removed before the player is released, so none of them can reach
        // a released player.
        mHandler.removeCallbacks(monitor);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Builds the FFmpeg arguments: seek to startTime, keep dur, and copy streams with no
     * re-encoding. Both times come from timerConversionFfmpeg, so the cut has whole-second
     * resolution.
     */
    public void trimAudio(String audiopath, String startTime, String dur, String outputpath) {


        String[] cmd = new String[]{"-i", audiopath, "-ss", startTime, "-t", dur, "-c", "copy", outputpath};
        Log.d("ParsingErrorCheck", "" + Arrays.asList(cmd));

        // The callback finishes the activity only on success. On any other return code it logs the
        // output and the activity stays open, with the dialog already closed, so another track can
        // be chosen.
        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> {

            if (returnCode == RETURN_CODE_SUCCESS) {

                ActivityVideoEditor.musicpath = outputpath;
                setResult(Activity.RESULT_OK);
                finish();

            } else if (returnCode == RETURN_CODE_SUCCESS) {

                setResult(Activity.RESULT_OK);
                finish();

            } else {

                Log.i(Config.TAG, String.format("Async command execution failed with rc=%d.", returnCode));
                Config.printLastCommandOutput(Log.INFO);
            }
        });


        // The statistics callback is registered after the command has started and only logs
        // progress.
        Config.enableStatisticsCallback(newStatistics -> {
            Log.d("FFMPEG", "apply: " + newStatistics);

        });


    }

    /**
     * Formats as mm:ss and drops hours. Example: 125000 ms gives minutes 2 - 0 and seconds 125 -
     * 120, so "02:05"; 3725000 ms also gives "02:05".
     */
    public String timerConversion(long value) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(value) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(value)),
                TimeUnit.MILLISECONDS.toSeconds(value) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(value))
        );
    }

    /**
     * Formats as HH:MM:SS for FFmpeg and drops the milliseconds. Example: 3725000 gives hours 1,
     * mins 62 % 60 = 2 and secs 5000 / 1000 = 5, so "01:02:05".
     */
    public String timerConversionFfmpeg(long value) {
        int hours = (int) value / (1000 * 60 * 60);
        int mins = (int) value / (1000 * 60) % 60;
        int secs = (int) value % (1000 * 60) / 1000;

        return String.format("%02d:%02d:%02d", hours, mins, secs);
    }

    /**
     * Queries all external audio, newest first by DATE_ADDED, and keeps tracks that pass the
     * length, null and extension checks below.
     */
    public ArrayList<ModelAudio> getAudioFiles(int duration) {
        ArrayList<ModelAudio> musicList = new ArrayList<>();

        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String audioname = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String audartist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String auddur = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String auddata = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // Rows without a duration are skipped before parsing. Example: with duration
                // 30000, a track with DURATION "185000" is kept and one with "20000" is skipped.
                if (auddur != null && !auddur.isEmpty() && duration <= Integer.parseInt(auddur)) {
                    if (audioname != null && audartist != null && auddur != null && auddata != null) {
                        // Only paths ending in .mp3 or .MP3 are listed; the path is stored as a
                        // Uri, and its getPath later supplies FFmpeg's input.
                        if (auddata.endsWith(".mp3") || auddata.endsWith(".MP3")) {
                            ModelAudio model = new ModelAudio();
                            model.setaudioTitle(audioname);
                            model.setaudioArtist(audartist);
                            model.setaudioUri(Uri.parse(auddata));
                            model.setaudioDuration(auddur);
                            musicList.add(model);
                        }
                    }
                }
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any row matched.
        if (cursor != null) cursor.close();
        return musicList;
    }



//// helper methods

    private void initView() {
        rvAudiList = findViewById(R.id.rv_songList);
        searchBarEditText = findViewById(R.id.search_bar_edit_text);
        back = findViewById(R.id.back);
    }




}
