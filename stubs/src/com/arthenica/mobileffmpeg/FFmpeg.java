// Stand-in for mobile-ffmpeg's FFmpeg: runs the host's ffmpeg binary with the same arguments.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs each command as a separate host process (the binary named by the ffmpeg.path system
 * property, else ffmpeg on the path), unlike mobile-ffmpeg, which runs its bundled native library
 * inside the app.
 */
public class FFmpeg {
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = NEXT_ID.getAndIncrement();
        new Thread(() -> {
            int rc = execute(id, arguments);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }

    static int execute(long id, String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        cmd.addAll(Arrays.asList(arguments));
        StringBuilder out = new StringBuilder(), line = new StringBuilder();
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(new File("/dev/null")).start();
            try (InputStream in = p.getInputStream()) {
                for (int ch; (ch = in.read()) != -1; ) {
                    out.append((char) ch);
                    if (ch != '\r' && ch != '\n') {
                        line.append((char) ch);
                    } else if (line.length() > 0) {
                        Config.statistics(id, line.toString());
                        line.setLength(0);
                    }
                }
            }
            return p.waitFor();
        } catch (Exception e) {
            out.append(e);
            return 1;
        } finally {
            Config.lastCommandOutput = out.toString();
        }
    }
}
