/* Stand-in for io.fabric.sdk.android.services.concurrency.AsyncTask (Fabric SDK, not served here): an
 * AsyncTask-like class; execute() runs doInBackground on a background thread (tasks one after another, as
 * Android's AsyncTask does by default) and then onPostExecute on the main Looper. */
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fabric-async-task");
            t.setDaemon(true);
            return t;
        }
    });

    private final AtomicBoolean executed = new AtomicBoolean();

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        if (!executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed "
                    + "(a task can be executed only once)");
        }
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    /** The work, on a background thread. */
    protected abstract Result doInBackground(Params... params);

    /** Called on the main Looper with what doInBackground returned. */
    protected void onPostExecute(Result result) {
    }
}
