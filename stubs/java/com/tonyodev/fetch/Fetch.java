/* Stand-in for com.tonyodev.fetch.Fetch (Fetch 1.x downloader, not served here): a small downloader that really
 * downloads each request's URL to its file with HttpURLConnection on a background thread (one at a time),
 * keeps the requests' state in memory for the life of the process, and calls listeners on the main Looper. */
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch.listener.FetchListener;
import com.tonyodev.fetch.request.Request;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class Fetch {

    public static final int STATUS_NOT_QUEUED = -900;
    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;

    /** The error code when there is no error. */
    public static final int DEFAULT_EMPTY_VALUE = -1;
    /** What enqueue returns when the request cannot be queued. */
    public static final long ENQUEUE_ERROR_ID = -1;

    public static final int ERROR_UNKNOWN = -101;
    public static final int ERROR_FILE_NOT_CREATED = -102;
    public static final int ERROR_CONNECTION_TIMEOUT = -104;
    public static final int ERROR_UNKNOWN_HOST = -105;
    public static final int ERROR_HTTP_NOT_FOUND = -106;
    public static final int ERROR_SERVER_ERROR = -111;

    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 30000;

    // ---- state shared by every Fetch instance of the process

    private static final Object LOCK = new Object();
    private static final Map<Long, Download> DOWNLOADS = new LinkedHashMap<>();
    /** Ids start from the clock, so an id stored by an earlier run never names a new download. */
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private static final List<Fetch> INSTANCES = new CopyOnWriteArrayList<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fetch-download");
            t.setDaemon(true);
            return t;
        }
    });

    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;

    private Fetch(Context context) {
        INSTANCES.add(this);
    }

    public static Fetch newInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        return new Fetch(context);
    }

    public static Fetch getInstance(Context context) {
        return newInstance(context);
    }

    // ---- listeners

    public void addFetchListener(FetchListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFetchListener(FetchListener listener) {
        listeners.remove(listener);
    }

    public void removeFetchListeners() {
        listeners.clear();
    }

    /** This instance stops telling its listeners; downloads go on. */
    public void release() {
        released = true;
        listeners.clear();
        INSTANCES.remove(this);
    }

    public boolean isValid() {
        return !released;
    }

    // ---- requests

    /** Queues the download and returns its id (ENQUEUE_ERROR_ID when the request is unusable). */
    public long enqueue(Request request) {
        if (request == null || request.getUrl() == null || request.getFilePath() == null) {
            return ENQUEUE_ERROR_ID;
        }
        Download d = new Download(NEXT_ID.incrementAndGet(), request.getUrl(), request.getFilePath());
        synchronized (LOCK) {
            DOWNLOADS.put(d.id, d);
        }
        notifyUpdate(d);
        start(d, false);
        return d.id;
    }

    /** The current state of a download, or null when Fetch does not know the id (or it was removed). */
    public RequestInfo get(long id) {
        synchronized (LOCK) {
            Download d = DOWNLOADS.get(id);
            return d == null ? null : d.info();
        }
    }

    public List<RequestInfo> get() {
        List<RequestInfo> out = new ArrayList<>();
        synchronized (LOCK) {
            for (Download d : DOWNLOADS.values()) {
                out.add(d.info());
            }
        }
        return out;
    }

    /** The downloaded file of a finished download, otherwise null. */
    public File getDownloadedFile(long id) {
        synchronized (LOCK) {
            Download d = DOWNLOADS.get(id);
            if (d == null || d.status != STATUS_DONE) {
                return null;
            }
            File f = new File(d.filePath);
            return f.exists() ? f : null;
        }
    }

    public void pause(long id) {
        Download d;
        synchronized (LOCK) {
            d = DOWNLOADS.get(id);
            if (d == null || (d.status != STATUS_QUEUED && d.status != STATUS_DOWNLOADING)) {
                return;
            }
            d.pauseRequested = true;
            if (d.status != STATUS_QUEUED) {
                return; // the worker stops at its next read and reports STATUS_PAUSED
            }
            d.status = STATUS_PAUSED;
        }
        notifyUpdate(d);
    }

    /** Goes on with a paused download from where its file ends. */
    public void resume(long id) {
        restart(id, STATUS_PAUSED);
    }

    /** Tries a failed download again, from where its file ends. */
    public void retry(long id) {
        restart(id, STATUS_ERROR);
    }

    /** Stops the download, deletes its file and forgets it; listeners get STATUS_REMOVED. */
    public void remove(long id) {
        Download d;
        synchronized (LOCK) {
            d = DOWNLOADS.remove(id);
            if (d == null) {
                return;
            }
            d.removeRequested = true;
            d.status = STATUS_REMOVED;
        }
        new File(d.filePath).delete();
        notifyUpdate(d);
    }

    private void restart(long id, int fromStatus) {
        Download d;
        synchronized (LOCK) {
            d = DOWNLOADS.get(id);
            if (d == null || d.status != fromStatus) {
                return;
            }
            d.pauseRequested = false;
            d.status = STATUS_QUEUED;
            d.error = DEFAULT_EMPTY_VALUE;
        }
        notifyUpdate(d);
        start(d, true);
    }

    private static void start(final Download d, final boolean continueFile) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                download(d, continueFile);
            }
        });
    }

    // ---- the download itself (worker thread)

    private static void download(Download d, boolean continueFile) {
        synchronized (LOCK) {
            if (d.removeRequested || d.pauseRequested || d.status != STATUS_QUEUED) {
                return;
            }
            d.status = STATUS_DOWNLOADING;
        }
        notifyUpdate(d);

        File file = new File(d.filePath);
        HttpURLConnection conn = null;
        int error = DEFAULT_EMPTY_VALUE;
        boolean paused = false;
        try {
            long existing = continueFile && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(d.url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = conn.getResponseCode();
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (code == 416 && existing > 0) {
                // the file already holds everything the server has
                synchronized (LOCK) {
                    d.downloadedBytes = existing;
                    d.fileSize = existing;
                }
            } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                error = ERROR_HTTP_NOT_FOUND;
            } else if (code < 200 || code >= 300) {
                error = ERROR_SERVER_ERROR;
            } else {
                if (!append) {
                    existing = 0;
                }
                long length = conn.getContentLengthLong();
                synchronized (LOCK) {
                    d.downloadedBytes = existing;
                    d.fileSize = length >= 0 ? existing + length : -1;
                    d.progress = progressOf(d);
                }
                paused = copyBody(d, conn.getInputStream(), file, append);
            }
        } catch (UnknownHostException e) {
            error = ERROR_UNKNOWN_HOST;
        } catch (SocketTimeoutException e) {
            error = ERROR_CONNECTION_TIMEOUT;
        } catch (FileNotFoundException e) {
            // the response code was checked before, so this is the target file that cannot be written
            error = ERROR_FILE_NOT_CREATED;
        } catch (IOException | RuntimeException e) {
            error = ERROR_UNKNOWN;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        synchronized (LOCK) {
            if (d.removeRequested) {
                file.delete();
                return;
            }
            if (paused) {
                d.status = STATUS_PAUSED;
            } else if (error != DEFAULT_EMPTY_VALUE) {
                d.status = STATUS_ERROR;
                d.error = error;
            } else {
                d.status = STATUS_DONE;
                d.fileSize = d.downloadedBytes;
                d.progress = 100;
            }
        }
        notifyUpdate(d);
    }

    /** Writes the body to the file; returns true when stopped by pause(). */
    private static boolean copyBody(Download d, InputStream in, File file, boolean append) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new FileNotFoundException("Cannot create " + dir);
        }
        OutputStream out;
        try {
            out = new FileOutputStream(file, append);
        } catch (FileNotFoundException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                boolean changed;
                synchronized (LOCK) {
                    if (d.removeRequested) {
                        return false;
                    }
                    d.downloadedBytes += n;
                    int progress = progressOf(d);
                    changed = progress != d.progress;
                    d.progress = progress;
                    if (d.pauseRequested) {
                        return true;
                    }
                }
                if (changed) {
                    notifyUpdate(d);
                }
            }
            return false;
        } finally {
            out.close();
            in.close();
        }
    }

    private static int progressOf(Download d) {
        if (d.fileSize <= 0) {
            return 0;
        }
        return (int) Math.min(99, d.downloadedBytes * 100 / d.fileSize);
    }

    /** Tells every listener of every live instance, on the main Looper. */
    private static void notifyUpdate(Download d) {
        final RequestInfo info;
        synchronized (LOCK) {
            info = d.info();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Fetch fetch : INSTANCES) {
                    for (FetchListener l : fetch.listeners) {
                        l.onUpdate(info.getId(), info.getStatus(), info.getProgress(),
                                info.getDownloadedBytes(), info.getFileSize(), info.getError());
                    }
                }
            }
        });
    }

    private static final class Download {
        final long id;
        final String url;
        final String filePath;
        int status = STATUS_QUEUED;
        int progress;
        long downloadedBytes;
        long fileSize = -1;
        int error = DEFAULT_EMPTY_VALUE;
        boolean pauseRequested;
        boolean removeRequested;

        Download(long id, String url, String filePath) {
            this.id = id;
            this.url = url;
            this.filePath = filePath;
        }

        RequestInfo info() {
            return new RequestInfo(id, status, url, filePath, progress, downloadedBytes, fileSize, error);
        }
    }
}
