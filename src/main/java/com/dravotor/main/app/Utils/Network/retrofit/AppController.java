package com.dravotor.main.app.Utils.Network.retrofit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravotor.main.app.Utils.SharedPreference;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one Retrofit (and its OkHttp client), built on first use.
 * <p>
 * WebInterface returns {@code Call<JsonObject>}, so Gson is the only converter. Most of its
 * methods carry absolute URLs; the base URL below serves the few relative paths.
 * Callbacks are delivered on the main thread.
 * <p>
 * Local server: when the system property {@value #SERVER_PROPERTY} holds a URL such as
 * {@code http://127.0.0.1:34567}, an interceptor sends every request to that scheme, host and
 * port, keeping path and query. Unset, requests go to the hosts the code names. The property is
 * read at each request, so it may be set or changed after the client is built.
 */
public final class AppController {

    public static final String SERVER_PROPERTY = "dravotor.server";

    private static final String BASE_URL = "https://api.coursehub.example/";

    private static OkHttpClient httpClient;
    private static Retrofit retrofit;

    private AppController() {
    }

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = buildRetrofit(BASE_URL);
        }
        return retrofit;
    }

    /**
     * A Retrofit on another base URL, sharing the client (and so the local-server setting).
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The OkHttp client of the app, with the local-server rewrite.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The session token of the logged-in user (stored as pref "jwt" at login).
                    String jwt = SharedPreference.getInstance().getString("jwt");
                    if (!TextUtils.isEmpty(jwt)) {
                        request = request.newBuilder().header("jwt", jwt).build();
                    }
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (TextUtils.isEmpty(server)) {
                        return chain.proceed(request);
                    }
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * @return the configured local server, or null when requests go to their own hosts
     */
    public static Uri getServerOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        return TextUtils.isEmpty(server) ? null : Uri.parse(server);
    }

    /**
     * Moves an http(s) URI to the server's scheme, host and port; path and query are kept.
     * Other schemes (file, content, ...) are returned unchanged.
     */
    public static Uri rewriteToServer(Uri uri, Uri server) {
        if (uri == null || server == null) {
            return uri;
        }
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return uri;
        }
        return uri.buildUpon()
                .scheme(server.getScheme())
                .encodedAuthority(server.getEncodedAuthority())
                .build();
    }
}
