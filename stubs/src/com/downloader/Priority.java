// Stand-in for PRDownloader's Priority: sets the download thread's priority.
package com.downloader;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
