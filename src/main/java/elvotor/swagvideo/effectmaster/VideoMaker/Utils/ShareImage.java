/*
 * Builds an ACTION_SEND intent for a video file and opens the system chooser directly from the
 * constructor. The file is exposed as a content URI through the app's FileProvider authority, and
 * the read-permission flag lets the chosen app open it. Any exception, such as FileProvider
 * rejecting a path outside its configured roots, is logged and dropped.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import elvotor.swagvideo.effectmaster.R;

/** Shares a downloaded file through the FileProvider; the constructor starts the chooser. */
public class ShareImage {
    public ShareImage(Activity context, String path, int tag) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("video/*");
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "elvotor.swagvideo.effectmaster.provider", new File(path)));
            share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_txt) + context.getPackageName());
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "Share Video..."));
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }
    }
}
