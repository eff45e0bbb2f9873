package downloader;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Lets the image loader fetch images through the app's shared OkHttp client, so image requests
 * carry the same cookies and timeouts as the API calls.
 */
public class ImageDownloader implements Downloader {

    private final OkHttpClient client;

    public ImageDownloader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The loader's network policy becomes the request's cache control. A reply other than 2xx
     * throws, which the loader reports as a failed image.
     */
    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            } else {
                CacheControl.Builder cacheControl = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    cacheControl.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    cacheControl.noStore();
                }
                builder.cacheControl(cacheControl.build());
            }
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        ResponseBody body = response.body();
        return new Response(body.byteStream(), response.cacheResponse() != null, body.contentLength());
    }

    /**
     * The client is shared with the API calls, so it is left open.
     */
    @Override
    public void shutdown() {
    }
}
