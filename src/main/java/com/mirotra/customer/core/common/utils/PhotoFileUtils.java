/*
 * Creates the empty target file for a camera capture or crop, using the application context from
 * ResourceStrings so callers need no Context.
 */
package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Files for photos taken or cropped by the app. */
public final class PhotoFileUtils {

    private PhotoFileUtils() {
    }

    /** A new empty JPEG file in the app's pictures folder, or null if it cannot be created. */
    public static File createImageFile() {
        Context context = ResourceStrings.context();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // When external storage is unavailable the file goes to internal app storage instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            // createTempFile adds random digits after the prefix, so two captures stamped in the
            // same second still get distinct names.
            return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }
}
