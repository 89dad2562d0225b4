package zl;

import okhttp3.MediaType;

/**
 * Stands in for okhttp3.MediaType (a final class) under the minified name zl.x_2 (package zl =
 * okhttp3). It holds the real media type; g(string) is MediaType.get (parse).
 */
public final class x_2 {

    final MediaType mediaType;

    private x_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** get(String) */
    public static x_2 g(String value) {
        return new x_2(MediaType.get(value));
    }
}
