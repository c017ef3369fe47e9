// Stand-in for PRDownloader's Error: what made a download fail.
package com.downloader;

/**
 * Has no isServerError or isConnectionError flags, unlike PRDownloader's Error; only toString
 * carries the cause.
 */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
