/*
 * Builds the settings screen: it shows the size of the app's cache directory and a fixed output
 * folder path, and links to language choice, sharing, rating and the privacy page. The clear
 * button deletes the cache directory tree recursively through deleteCache and deleteDir, then
 * measures the cache again and shows the new size. Sizes are turned into text by
 * getStringSizeLengthFile.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.DecimalFormat;

import elvotor.swagvideo.effectmaster.ActivityPrivacy;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.SplashExit.ActivityLanguage;
import elvotor.swagvideo.effectmaster.VideoMaker.Utils.MyUtils;

public class SettingFragment extends Fragment {

    Activity activity;
    TextView tvCatchMemory, folderPath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        activity = getActivity();

        tvCatchMemory = view.findViewById(R.id.tvCatchMemory);
        folderPath = view.findViewById(R.id.folderPath);

        // Sums the length of each direct entry of the cache directory; files inside subfolders are
        // not added one by one.
        long size = 0;
        try {
            File dir = activity.getCacheDir();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }

        // The path is only displayed; nothing here creates it or checks that it exists.
        folderPath.setText((Environment.getExternalStorageDirectory() + "/Pictures/" + activity.getString(R.string.app_name)));
        tvCatchMemory.setText(getStringSizeLengthFile(size));

        view.findViewById(R.id.ll_changeLanguage).setOnClickListener(v ->
                startActivity(new Intent(activity, ActivityLanguage.class)));
        view.findViewById(R.id.ll_shareapp).setOnClickListener(v ->
                MyUtils.shareApp(activity, activity.getPackageName()));
        view.findViewById(R.id.ll_rateapp).setOnClickListener(v ->
                MyUtils.rateApp(activity, activity.getPackageName()));
        view.findViewById(R.id.ll_policyapp).setOnClickListener(v ->
                startActivity(new Intent(activity, ActivityPrivacy.class)));
        // The cache is measured again after deletion, so the label shows what is actually left.
        view.findViewById(R.id.clearCatch).setOnClickListener(v -> {
            deleteCache(activity);
            Toast.makeText(activity, "Clear Catch!", Toast.LENGTH_SHORT).show();
            long newSize = 0;
            try {
                File dir = activity.getCacheDir();
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        newSize += file.length();
                    }
                }
            } catch (Exception e) {
                Log.e("123456", "Error : " + e.getMessage());
            }
            tvCatchMemory.setText(getStringSizeLengthFile(newSize));

        });


        return view;
    }

    /**
     * Uses 1024-based steps with two decimals. Example: 1536 bytes gives 1536 / 1024 = "1.50 Kb",
     * and 0 gives "0.00 Kb". Sizes of 1024^4 bytes or more return an empty string.
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * Any exception is logged and swallowed, and the boolean from deleteDir is not used.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }

    }

    /**
     * Deletes depth-first, children before their parent, and stops with false at the first child
     * that cannot be deleted. On success it deletes the directory itself too. It returns false for
     * null or for a path that is neither a file nor a directory.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
