package app.net;

import com.galtadex.owner.core.App;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpClient {

    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");

    /**
     * One persistent cookie jar is shared by every client from buildClient, so the session cookie
     * survives restarts. It is created at class load and needs App.getInstance() to be ready.
     */
    private static final PersistentCookies cookieJar = new PersistentCookies();

    /**
     * Called after an HTTP 400.
     */
    public static void clearCookies() {
        cookieJar.clear();
    }

    public static OkHttpClient defaultClient() {
        // All three values are seconds, because buildClient passes TimeUnit.SECONDS.
        return buildClient(10, 10, 30);
    }

    public static OkHttpClient buildClient(int connectTimeout, int readTimeout,
                                          int writeTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.cookieJar(cookieJar);
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);

        builder.addInterceptor(chain -> chain.proceed(toBackend(chain.request())));

        return builder.build();
    }

    /**
     * The setting owner.backend (a base URL such as http://127.0.0.1:8080) sends every call to that
     * server instead of the host written in the request; without it the request stays as it is.
     */
    public static Request toBackend(Request request) {
        String backend = System.getProperty("owner.backend");
        if (backend == null) {
            return request;
        }
        HttpUrl base = HttpUrl.parse(backend);
        return request.newBuilder().url(request.url().newBuilder().scheme(base.scheme())
                .host(base.host()).port(base.port()).build()).build();
    }

    /* -------------------- Cookie -------------------- */

    private static class PersistentCookies extends PersistentCookieJar {

        PersistentCookies() {
            super(
                    new SetCookieCache(),
                    new SharedPrefsCookiePersistor(App.getInstance())
            );
        }

        /**
         * Returns exactly what the parent jar loads. The logging hook has no effect on it.
         */
        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = super.loadForRequest(url);
            HttpClient.logCookies(url, cookies);
            return cookies;
        }
    }

    /**
     * Empty, so loading cookies logs nothing.
     */
    private static void logCookies(HttpUrl url, List<Cookie> cookies) {
    }
}
