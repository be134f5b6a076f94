package com.dravotor.main.app.Utils.OfflineData;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dravotor.main.app.Model.offlineData;
import com.dravotor.main.app.Utils.EduSquadzApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tonyodev.fetch.Fetch;
import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Offline copies of course files (notes, videos), downloaded with Fetch.
 * <p>
 * Each item has a record, kept in the "offline_data" preferences under (bucket, item id, second
 * id): the Fetch download id, the remote URL and, as "link", the file's path relative to the
 * app's files dir (files are saved under getFilesDir()/offline/&lt;bucket&gt;/, so a screen opens
 * {@code getFilesDir() + "/" + link}). Screens read the record back with
 * {@link #getOfflineDataIds} and ask Fetch for the download's state by its id.
 * <p>
 * Fetch statuses: 900 queued, 901 downloading, 902 paused, 903 done, 904 failed, 905 removed.
 */
public class EduSquadzDownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String RECORDS = "offline_data";

    static final int STATUS_PAUSED = 902;
    static final int STATUS_DONE = 903;
    static final int STATUS_ERROR = 904;
    static final int STATUS_REMOVED = 905;

    private static EduSquadzDownloadManager instance;
    private static Fetch fetch;
    private static Context fetchContext;

    /**
     * One progress listener per screen row; a row that asks again replaces its old listener.
     */
    private final Map<SavedOfflineVideoCallBack, FetchListener> listeners = new HashMap<>();

    protected EduSquadzDownloadManager() {
    }

    public static synchronized EduSquadzDownloadManager getInstance() {
        if (instance == null) {
            instance = new EduSquadzDownloadManager();
        }
        return instance;
    }

    public static synchronized Fetch getFetchInstance() {
        Context appContext = EduSquadzApplication.getAppContext();
        if (fetch == null || fetchContext != appContext) {
            fetch = Fetch.newInstance(appContext);
            fetchContext = appContext;
        }
        return fetch;
    }

    /**
     * Starts downloading url into getFilesDir()/offline/&lt;bucket&gt;/fileName and records it for
     * the item.
     *
     * @return the download id, or 0 when Fetch did not accept the request
     */
    public long createNewDownloadRequest(Context context, String itemId, String url, String fileName, String bucket, String itemId2) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return 0;
        }
        File directory = new File(context.getFilesDir(), "offline" + File.separator + bucket);
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "cannot create " + directory);
            return 0;
        }
        long downloadId = getFetchInstance().enqueue(new Request(url, directory.getAbsolutePath(), fileName));
        if (downloadId <= 0) {
            return 0;
        }
        String link = "offline/" + bucket + "/" + fileName;
        saveRecord(context, itemId, url, link, false, false, bucket, downloadId, itemId2);
        return downloadId;
    }

    /**
     * Reports the download's progress to the row until it is done (then
     * updateUIforDownloadedVideo), paused, failed or removed; a row that resumes or retries asks again.
     */
    public void downloadProgressUpdate(final long downloadId, final SavedOfflineVideoCallBack callBack) {
        if (callBack == null) {
            return;
        }
        stopUpdates(callBack);
        FetchListener listener = new FetchListener() {
            @Override
            public void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error) {
                if (id != downloadId) {
                    return;
                }
                if (status == STATUS_DONE) {
                    stopUpdates(callBack);
                    callBack.updateUIforDownloadedVideo(getFetchInstance().get(id), id);
                } else {
                    if (status == STATUS_PAUSED || status == STATUS_ERROR || status == STATUS_REMOVED) {
                        stopUpdates(callBack);
                    }
                    callBack.updateprogressUI(progress, status, id);
                }
            }
        };
        synchronized (listeners) {
            listeners.put(callBack, listener);
        }
        getFetchInstance().addFetchListener(listener);
    }

    private void stopUpdates(SavedOfflineVideoCallBack callBack) {
        FetchListener old;
        synchronized (listeners) {
            old = listeners.remove(callBack);
        }
        if (old != null) {
            getFetchInstance().removeFetchListener(old);
        }
    }

    // ---------------------------------------------------------------- records

    /**
     * Records (or updates) the item's download of url. The stored link is the downloaded file's
     * path relative to the files dir, taken from Fetch (or kept from the earlier record).
     *
     * @param isVideo      the file is a video (false for notes/PDFs)
     * @param isDownloaded the download has finished
     */
    public static void addOfflineDataIds(String itemId, String url, Context context, boolean isVideo, boolean isDownloaded,
                                         String bucket, long downloadId, String itemId2) {
        String link = null;
        RequestInfo info = getFetchInstance().get(downloadId);
        String filesDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
        if (info != null && info.getFilePath() != null && info.getFilePath().startsWith(filesDir)) {
            link = info.getFilePath().substring(filesDir.length());
        } else {
            offlineData earlier = getOfflineDataIds(itemId, bucket, context, itemId2);
            if (earlier != null) {
                link = earlier.getLink();
            }
        }
        saveRecord(context, itemId, url, link, isVideo, isDownloaded, bucket, downloadId, itemId2);
    }

    /**
     * @return the item's record (download id and link, without RequestInfo), or null
     */
    public static offlineData getOfflineDataIds(String itemId, String bucket, Context context, String itemId2) {
        String json = records(context).getString(recordKey(itemId, bucket, itemId2), null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, offlineData.class);
    }

    /**
     * Deletes the item's downloaded file, its Fetch request and its record.
     */
    public static void removeOfflineData(String itemId, String bucket, Context context, String itemId2) {
        String key = recordKey(itemId, bucket, itemId2);
        String json = records(context).getString(key, null);
        if (json != null) {
            JsonObject record = JsonParser.parseString(json).getAsJsonObject();
            if (record.has("downloadid")) {
                long downloadId = record.get("downloadid").getAsLong();
                RequestInfo info = getFetchInstance().get(downloadId);
                if (info != null && info.getFilePath() != null) {
                    new File(info.getFilePath()).delete();
                }
                getFetchInstance().remove(downloadId);
            }
        }
        records(context).edit().remove(key).apply();
    }

    private static void saveRecord(Context context, String itemId, String url, String link, boolean isVideo,
                                   boolean isDownloaded, String bucket, long downloadId, String itemId2) {
        JsonObject record = new JsonObject();
        record.addProperty("id", itemId);
        record.addProperty("id2", itemId2);
        record.addProperty("type", bucket);
        record.addProperty("url", url);
        record.addProperty("link", link);
        record.addProperty("downloadid", downloadId);
        record.addProperty("is_video", isVideo);
        record.addProperty("is_downloaded", isDownloaded);
        records(context).edit().putString(recordKey(itemId, bucket, itemId2), record.toString()).apply();
    }

    private static SharedPreferences records(Context context) {
        Context app = context != null ? context.getApplicationContext() : EduSquadzApplication.getAppContext();
        return app.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
    }

    private static String recordKey(String itemId, String bucket, String itemId2) {
        return bucket + "|" + itemId + "|" + itemId2;
    }

    /**
     * A screen row that shows a download.
     */
    public interface SavedOfflineVideoCallBack {

        void updateUIforDownloadedVideo(RequestInfo requestInfo, long downloadId);

        void updateprogressUI(Integer progress, int status, long downloadId);
    }
}
