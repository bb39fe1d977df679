/*
 * Wraps an OkHttp response body so that every read reports the running byte count to a listener.
 * source() wraps the underlying source once and caches the buffered result, so the counter lives
 * as long as the body. contentLength and contentType are passed straight through to the wrapped
 * body.
 */
package cn.evlelix.weltenix.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {

        // Each wrapped source has its own counter, and because source() caches its result, each
        // body counts only once.
        return new ForwardingSource(source) {
            // 已读取的字节数
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalRead += bytesRead != -1 ? bytesRead : 0;

                // The total is the wrapped body's contentLength, which OkHttp reports as -1 when
                // the length is unknown. done becomes true on the read that returns -1; for a
                // 300-byte body read as 200 and 100 bytes, the calls report 200, 300 and then 300
                // with done true.
                listener.onProgress(totalRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Builds the buffered source on the first call only, so repeated calls share the same
        // source and the same progress counter.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }


    public interface ProgressListener {
        void onProgress(long totalRead, long total, boolean done);
    }

}
