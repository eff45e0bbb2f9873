/*
 * Passes content type and length straight through from the wrapped body. writeTo places a
 * ForwardingSink between that body and OkHttp's sink, adds each chunk's size to a running total,
 * and sends it with the total length. The listener field is read on every write, so setting it
 * part-way through an upload takes effect from the next chunk.
 */
package app.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends another request body unchanged and reports to the listener how many bytes have been
 * written so far, for upload progress.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody body;
    private ProgressListener listener;

    public ProgressRequestBody(RequestBody body) {
        this.body = body;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per upload. If the wrapped body reports -1 because its length is unknown, the
        // listener receives -1 as the total.
        final long contentLength = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            // Kept per writeTo call, so a request that is written again starts counting from 0.
            private long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted only after super.write returns, so a chunk whose write throws is not
                // reported.
                bytesWritten += byteCount;
                if (listener != null)
                    listener.onProgress(bytesWritten, contentLength);
            }
        });
        body.writeTo(countingSink);
        // Okio.buffer holds bytes back. Without this flush the last chunk would never reach the
        // sink or the listener.
        countingSink.flush();
    }
}
