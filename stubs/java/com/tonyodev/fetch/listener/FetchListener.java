/* Stand-in for com.tonyodev.fetch.listener.FetchListener (Fetch 1.x downloader, not served here): told on the
 * main Looper about every change of a download (status, progress in percent, bytes, error code). */
package com.tonyodev.fetch.listener;

public interface FetchListener {

    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
