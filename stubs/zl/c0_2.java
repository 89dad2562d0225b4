package zl;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Stands in for okhttp3.RequestBody under the minified name zl.c0_2. It is a RequestBody that hands
 * on to the real one made by RequestBody.create(file, mediaType), so it goes wherever OkHttp expects
 * a body (such as MultipartBody.Part.createFormData).
 */
public final class c0_2 extends RequestBody {

    private final RequestBody body;

    private c0_2(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, File) */
    public static c0_2 create(x_2 contentType, File file) {
        // A null contentType throws a NullPointerException here, unlike OkHttp's create(MediaType,
        // File), which accepts a null media type.
        return new c0_2(RequestBody.create(file, contentType.mediaType));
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
        body.writeTo(sink);
    }
}
