// Stand-in for PRDownloader: starts and cancels HTTP downloads (DownloadRequest does the work).
package com.downloader;

public class PRDownloader {
    /**
     * Needs no initialize call first, unlike PRDownloader.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }
}
