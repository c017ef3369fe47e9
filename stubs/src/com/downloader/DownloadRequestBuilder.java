// Stand-in for PRDownloader's DownloadRequestBuilder: collects url, folder, file name and priority.
package com.downloader;

public class DownloadRequestBuilder {
    final String url, dirPath, fileName;
    Priority priority = Priority.MEDIUM;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Priority is the only setting; PRDownloader's builder also takes headers, timeouts and a tag.
     */
    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
