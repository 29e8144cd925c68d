package com.jy.recorder.manager.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Wraps a download's body and publishes {bytes read, total bytes} as it is read, for
 * FileDownloadCallback.
 */
public class ProgressResponseBody extends ResponseBody {
    static final Subject<long[], long[]> PROGRESS = new SerializedSubject<>(PublishSubject.<long[]>create());

    private final ResponseBody body;
    private BufferedSource source;

    public ProgressResponseBody(Response response) {
        this.body = response.body();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n > 0) {
                        read += n;
                        PROGRESS.onNext(new long[]{read, contentLength()});
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
