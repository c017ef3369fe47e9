// Stand-in for PRDownloader's DownloadRequest: HttpURLConnection download on a background thread, callbacks on the main looper.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private final DownloadRequestBuilder b;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;
    private volatile boolean cancelled;
    private Thread thread;

    DownloadRequest(DownloadRequestBuilder builder) {
        b = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Each start takes the next counter value, so the same url, folder and file get a new id
        // every time; PRDownloader derives the id from those three values.
        int id = NEXT_ID.getAndIncrement();
        RUNNING.put(id, this);
        thread = new Thread(() -> {
            try {
                run();
                post(listener::onDownloadComplete);
            } catch (Exception e) {
                post(() -> listener.onError(new Error(String.valueOf(e))));
            } finally {
                RUNNING.remove(id);
            }
        }, "PRDownloader-" + id);
        thread.setPriority(b.priority.ordinal() >= Priority.HIGH.ordinal() ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
        return id;
    }

    static void cancel(int id) {
        DownloadRequest r = RUNNING.remove(id);
        if (r != null) {
            r.cancelled = true;
            r.thread.interrupt();
        }
    }

    private void run() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(b.url).openConnection();
        c.setConnectTimeout(20000);
        c.setReadTimeout(20000);
        try {
            if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
            long total = c.getContentLengthLong();
            File dir = new File(b.dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new java.io.IOException("Cannot create " + dir);
            // Bytes go straight to the final name, so a failed or cancelled download leaves a
            // partial file there; PRDownloader writes a temporary file and renames it.
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, b.fileName))) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) throw new InterruptedException("cancelled");
                    out.write(buf, 0, n);
                    done += n;
                    Progress p = new Progress(done, total);
                    if (progressListener != null) post(() -> progressListener.onProgress(p));
                }
            }
        } finally {
            c.disconnect();
        }
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!cancelled) r.run();
        });
    }
}
