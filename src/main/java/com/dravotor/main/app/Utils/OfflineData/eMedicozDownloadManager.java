package com.dravotor.main.app.Utils.OfflineData;

/**
 * The same download manager under its other name: records, files and callbacks are shared with
 * {@link EduSquadzDownloadManager}, so an item saved through one is found and removed through the
 * other.
 */
public class eMedicozDownloadManager extends EduSquadzDownloadManager {

    private eMedicozDownloadManager() {
    }
}
