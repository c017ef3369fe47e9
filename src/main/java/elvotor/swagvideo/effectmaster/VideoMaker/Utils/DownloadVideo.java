/*
 * Downloads a video from a URL into a local folder and can share it once the download finishes.
 * The constructor derives the file name and target path. If that file already exists it skips the
 * network entirely; otherwise it configures a progress dialog and starts DownloadTask. The task
 * streams the response to the path on a background thread and reports percentages to the dialog.
 * When it finishes, it dismisses the dialog, asks for media scans, deletes the file on error,
 * shows a toast and, when isShare is 1, passes the path to ShareImage. The task reads the outer
 * instance's location, isShare, tag and mProgressDialog as shared state.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import elvotor.swagvideo.effectmaster.R;

public class DownloadVideo {
    public String url;
    public Activity context;
    int isShare;
    String fileName;
    String location;
    int quoteId;
    String folder;
    ProgressDialog mProgressDialog;
    int tag;
    /**
     * Builds a content URI through the app's FileProvider authority rather than a file URI. The
     * file must sit under a path that provider serves, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static void scanMedia(Context targetContext, String file) {
        Uri contentUri = FileProvider.getUriForFile(targetContext, "elvotor.swagvideo.effectmaster.provider", new File(file));
        targetContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
    }

    public DownloadVideo(Activity context, String url, int isShare, int tag) {
        this.context = context;
        this.url = url;
        this.isShare = isShare;
        this.tag = tag;
        // The name is guessed from the URL alone because no Content-Disposition is passed, so two
        // URLs with the same last segment map to the same local file.
        this.fileName = URLUtil.guessFileName(url, null, "video/*");
        this.location = MyUtils.getStoreVideoExternalStoragewp(context, "DownloadedVideos") + "/" + this.fileName;
        // An existing file counts as already downloaded, so no request is made and mProgressDialog
        // stays null in this branch.
        if (new File(this.location).exists()) {
            if (isShare == 1) {
                new ShareImage(context, this.location, tag);
            } else {
                Toast.makeText(context, "Already Downloaded.", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.mProgressDialog = new ProgressDialog(context);
            this.mProgressDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gredient_dialog));
            this.mProgressDialog.setMessage("Downloading...");
            this.mProgressDialog.setIndeterminate(false);
            this.mProgressDialog.setCancelable(false);
            this.mProgressDialog.setMax(100);
            // Horizontal style with a maximum of 100 matches the whole-percent values that the
            // task publishes.
            this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // This call must come before the lookup below. Execute runs onPreExecute synchronously
            // on this thread, and that shows the dialog, so its message view exists by the time it
            // is looked up.
            new DownloadTask(context).execute(url);
            TextView txt = this.mProgressDialog.findViewById(android.R.id.message);
            txt.setTextSize(16.0f);
            txt.setTextColor(context.getColor(R.color.black));
        }
    }

    /**
     * Returns null from doInBackground on success, or a readable error string that onPostExecute
     * turns into a toast and a file deletion.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private final Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
                connection.connect();
                // Any status other than 200 returns early, for example "Server returned HTTP 404
                // Not Found", before the output file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // This is -1 when the server sends no length, and then no progress is published.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(new File(DownloadVideo.this.location));
                byte[] data = new byte[4096];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    } else if (isCancelled()) {
                        input.close();
                        break;
                    } else {
                        total += count;
                        if (fileLength > 0) {
                            // Total is a long, so 100 * total cannot overflow int. For example,
                            // 500000 bytes of a 2000000-byte file gives 100 * 500000 / 2000000 =
                            // 25.
                            publishProgress((int) ((100 * total) / fileLength));
                        }
                        output.write(data, 0, count);
                    }
                }
                return null;
            } catch (Exception e) {
                // Any failure, including a missing network or an unwritable path, becomes the
                // exception's string, and that string is the error result.
                return e.toString();
            } finally {
                // Close streams and disconnect on every exit path
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                    ignored.getStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the screen is off; onPostExecute
            // releases it.
            this.mWakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            this.mWakeLock.acquire();
            if (DownloadVideo.this.mProgressDialog != null && !DownloadVideo.this.mProgressDialog.isShowing()) {
                DownloadVideo.this.mProgressDialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Each update re-applies determinate mode and the maximum of 100 before setting the
            // percentage.
            DownloadVideo.this.mProgressDialog.setIndeterminate(false);
            DownloadVideo.this.mProgressDialog.setMax(100);
            DownloadVideo.this.mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock taken in onPreExecute is released first, whatever the result.
            this.mWakeLock.release();
            if (DownloadVideo.this.mProgressDialog != null && DownloadVideo.this.mProgressDialog.isShowing()) {
                DownloadVideo.this.mProgressDialog.dismiss();
            }
            try {
                // Requests a scan through MediaScannerConnection, and scanMedia below sends a
                // broadcast as well. Any exception here is only logged, so the toast and share
                // steps still run.
                MediaScannerConnection.scanFile(this.context, new String[]{new File(DownloadVideo.this.location).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            }
            DownloadVideo.scanMedia(this.context, DownloadVideo.this.location);
            if (result != null) {
                // A broken download leaves no file behind, so the next try downloads it again.
                new File(DownloadVideo.this.location).delete();
                Toast.makeText(this.context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.context, "Downloaded", Toast.LENGTH_SHORT).show();
            }
            // Sharing follows only a download that succeeded.
            if (DownloadVideo.this.isShare == 1 && result == null) {
                new ShareImage(DownloadVideo.this.context, DownloadVideo.this.location, DownloadVideo.this.tag);
            }
        }
    }
}
