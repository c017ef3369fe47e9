/*
 * Collects static helpers used across screens: a connectivity check, a no-internet dialog, app and
 * public folder paths, short count formatting, an error-level log, and share and rate intents. It
 * also holds static state shared between screens: duration, fromfavourite and buttonClick. Any
 * screen can write these fields and any other can read them.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import elvotor.swagvideo.effectmaster.R;

public class MyUtils {
    /** Length of the template being made, in milliseconds, as text. */
    public static String duration;
    /** Set when a preview was opened from the favourites list. */
    public static boolean fromfavourite = false;
    /**
     * One animation object shared by every caller, fading from full opacity to 0.8. No duration is
     * set on it here.
     */
    public static AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    /**
     * Returns false when there is no connectivity service or no active network, and true only
     * while the active network reports that it is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", (d, w) -> d.dismiss()).show();
    }

    /** App folder (created if needed) under the app's files dir, e.g. "ae" for templates. */
    public static String getFolderPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Public folder Pictures/<app name>/<name> (created if needed). */
    public static String getStoreVideoExternalStoragewp(Context context, String name) {
        // The path includes the app_name string, so changing that string moves the folder.
        // CreationFragment reads its "MyCreation" subfolder from here.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + context.getString(R.string.app_name), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Short count: 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M" (cut down, never up). */
    public static String format(long value) {
        // Values from -999 to 999 are returned as plain digits.
        if (value < 1000 && value > -1000) return Long.toString(value);
        String units = "KMGTPE";
        double v = value;
        int i = -1;
        // Each pass divides by 1000 and moves on to the next unit, stopping at "E". For example,
        // 2,500,000 becomes 2500 (K) and then 2.5 (M), which gives "2.5M".
        while (Math.abs(v) >= 1000 && i < units.length() - 1) {
            v /= 1000;
            i++;
        }
        // Locale.US keeps a dot as the separator whatever the device language. RoundingMode.DOWN
        // truncates, so 1999 gives "1.9K".
        DecimalFormat df = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(v) + units.charAt(i);
    }

    public static void LogText(String text) {
        // Logs at error level under the tag "MyUtils".
        Log.e("MyUtils", text);
    }

    public static void shareImageVideoOnWhatsapp(Context context, String path, boolean isVideo) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(isVideo ? "video/*" : "image/*");
        // The authority must match the FileProvider declared for the app. getUriForFile throws
        // IllegalArgumentException for a path outside that provider's configured folders.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "elvotor.swagvideo.effectmaster.provider", new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_txt) + context.getPackageName());
        // Gives the receiving app read access to the content Uri, which it could not open
        // otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Restricting the intent to WhatsApp's package means that when WhatsApp is absent,
        // startActivity throws and a toast is shown instead.
        share.setPackage("com.whatsapp");
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareApp(Activity activity, String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_txt) + packageName);
        activity.startActivity(Intent.createChooser(share, "Share App"));
    }

    public static void rateApp(Activity activity, String packageName) {
        try {
            // The market: scheme opens a store app. When nothing handles it, the web store address
            // is opened instead, and that second attempt has no catch of its own.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
