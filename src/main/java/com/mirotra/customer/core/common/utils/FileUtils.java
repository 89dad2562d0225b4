/*
 * Converts a Uri into a file-system path for callers that need a real path rather than a stream.
 * File Uris return their path directly. Content Uris are queried through the ContentResolver for
 * the MediaStore DATA column of the first row. Every miss returns null instead of throwing: a null
 * Uri, another scheme, a null context, no row, no column or a provider error.
 */
package com.mirotra.customer.core.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File-system paths for content and file Uris. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file path behind the Uri, or null when the provider does not expose one. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            // try-with-resources closes the cursor on every exit, including the return from inside
            // the block.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
