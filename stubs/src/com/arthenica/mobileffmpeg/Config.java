// Stand-in for mobile-ffmpeg's Config: return codes, statistics callback and the last command's output.
package com.arthenica.mobileffmpeg;

import android.util.Log;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    static volatile String lastCommandOutput = "";
    private static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * Logs the whole output as one entry, while mobile-ffmpeg splits long output over several.
     */
    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, TAG, lastCommandOutput);
    }

    static void statistics(long executionId, String line) {
        StatisticsCallback cb = statisticsCallback;
        if (cb != null && Statistics.isProgress(line)) cb.apply(new Statistics(executionId, line));
    }
}
