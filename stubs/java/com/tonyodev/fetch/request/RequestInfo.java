/* Stand-in for com.tonyodev.fetch.request.RequestInfo (Fetch 1.x downloader, not served here): the state of one
 * download at the moment it was read (id, status 900-905, progress 0-100, bytes, file, error code). */
package com.tonyodev.fetch.request;

public class RequestInfo {

    private final long id;
    private final int status;
    private final String url;
    private final String filePath;
    private final int progress;
    private final long downloadedBytes;
    private final long fileSize;
    private final int error;

    public RequestInfo(long id, int status, String url, String filePath, int progress,
                       long downloadedBytes, long fileSize, int error) {
        this.id = id;
        this.status = status;
        this.url = url;
        this.filePath = filePath;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.fileSize = fileSize;
        this.error = error;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /** Total size in bytes, -1 while unknown. */
    public long getFileSize() {
        return fileSize;
    }

    /** One of the Fetch.ERROR_* codes, Fetch.DEFAULT_EMPTY_VALUE when there was no error. */
    public int getError() {
        return error;
    }

    @Override
    public String toString() {
        return "RequestInfo{id=" + id + ", status=" + status + ", progress=" + progress + ", file=" + filePath + "}";
    }
}
