/*
 * Wraps response bodies so that reading through them reports percent progress to a listener. The
 * listener is looked up by request URL in a static map shared by every instance. Callers add a
 * listener before the request and remove it afterwards. A URL with no listener, or a response with
 * no body, passes through untouched. The new body keeps the original content type and length, and
 * progress fires on whichever thread reads the body.
 */
package com.ha.cjy.common.util.glide;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp interceptor that reports how much of a response body has been read, in percent, to the
 * listener added for its URL. Works on the OkHttp client it is added to.
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENERS.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Keyed by the full URL string, so the listener must be registered with exactly the URL
        // that is requested.
        final ProgressListener listener = LISTENERS.get(chain.request().urlString());
        final ResponseBody body = response.body();
        if (listener == null || body == null) {
            return response;
        }
        final long total = body.contentLength();
        ForwardingSource source = new ForwardingSource(body.source()) {
            long read;
            // Starts at -1 so the first read always reports, even at 0%.
            int last = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                // End of stream returns -1, which must not lower the count.
                read += count == -1 ? 0 : count;
                // With a known length, 250 of 1000 bytes gives 25. With an unknown length (-1) it
                // reports 0 until the end of the stream, then 100.
                int progress = total > 0 ? (int) (read * 100 / total) : (count == -1 ? 100 : 0);
                // Reports only when the whole percent changes, not on every buffer.
                if (progress != last) {
                    last = progress;
                    listener.onProgress(progress);
                }
                return count;
            }
        };
        return response.newBuilder()
                .body(ResponseBody.create(body.contentType(), total, Okio.buffer(source)))
                .build();
    }
}
