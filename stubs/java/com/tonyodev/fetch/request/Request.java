/* Stand-in for com.tonyodev.fetch.request.Request (Fetch 1.x downloader, not served here): what to download
 * (an http(s) URL) and the file to write it to. */
package com.tonyodev.fetch.request;

import java.io.File;

public class Request {

    private final String url;
    private final String filePath;

    public Request(String url, String filePath) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("Url cannot be null or empty");
        }
        if (filePath == null || filePath.isEmpty()) {
            throw new IllegalArgumentException("File path cannot be null or empty");
        }
        this.url = url;
        this.filePath = filePath;
    }

    public Request(String url, String dirPath, String fileName) {
        this(url, new File(dirPath, fileName).getAbsolutePath());
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
