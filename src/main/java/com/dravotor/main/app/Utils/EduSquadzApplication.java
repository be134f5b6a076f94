package com.dravotor.main.app.Utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.dravotor.main.app.Utils.Network.retrofit.AppController;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.AsyncHttpRequestFactory;

/**
 * The application class named in the manifest. It keeps the application context for code that
 * has none at hand (SharedPreference, services started from static fields).
 * <p>
 * When the system property {@code dravotor.server} is set (for example
 * {@code http://127.0.0.1:34567}), every Ion request of the app is sent to that server instead of
 * the host in its URL; path and query are kept. The property is read at each request, so it may
 * be set after the application has started. Retrofit traffic is redirected the same way in
 * {@link AppController}.
 */
public class EduSquadzApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        redirectIonToLocalServer();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Ion builds each request through its request factory; {@link LocalServerRequestFactory} is
     * put in front of the default one once per Ion instance.
     */
    private void redirectIonToLocalServer() {
        Ion ion = Ion.getDefault(this);
        AsyncHttpRequestFactory current = ion.configure().getAsyncHttpRequestFactory();
        if (!(current instanceof LocalServerRequestFactory)) {
            ion.configure().setAsyncHttpRequestFactory(new LocalServerRequestFactory(current));
        }
    }

    /**
     * Moves each request's URI to the local server when the property is set at the time of the
     * request, and leaves it alone otherwise.
     */
    private static final class LocalServerRequestFactory implements AsyncHttpRequestFactory {

        private final AsyncHttpRequestFactory defaultFactory;

        LocalServerRequestFactory(AsyncHttpRequestFactory defaultFactory) {
            this.defaultFactory = defaultFactory;
        }

        @Override
        public AsyncHttpRequest createAsyncHttpRequest(Uri uri, String method, Headers headers) {
            return defaultFactory.createAsyncHttpRequest(
                    AppController.rewriteToServer(uri, AppController.getServerOverride()), method, headers);
        }
    }
}
