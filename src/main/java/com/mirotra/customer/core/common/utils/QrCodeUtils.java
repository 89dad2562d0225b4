/*
 * Renders text as a bitmap. ZXing encodes the text into a BitMatrix, and each module is copied
 * into an ARGB pixel array that becomes the Bitmap. createQrCode fixes a 240dp square QR code, and
 * ResourceStrings.createBarcode reuses the package-private encode for CODE_128.
 */
package com.mirotra.customer.core.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/** QR codes and barcodes drawn with ZXing. */
public final class QrCodeUtils {

    private QrCodeUtils() {
    }

    /** A square QR code of the text; inverted draws light modules on dark. */
    public static Bitmap createQrCode(String text, Boolean inverted) {
        int size = ResourceStrings.dpToPx(240);
        // Boolean.TRUE.equals treats a null inverted as false instead of failing on unboxing.
        return encode(text, BarcodeFormat.QR_CODE, size, size, Boolean.TRUE.equals(inverted));
    }

    static Bitmap encode(String text, BarcodeFormat format, int width, int height, boolean inverted) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        } catch (WriterException e) {
            // An encoding failure, such as text the format cannot hold, surfaces as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        int on = inverted ? Color.WHITE : Color.BLACK;
        int off = inverted ? Color.BLACK : Color.WHITE;
        // The matrix size is read back rather than reusing width and height, because ZXing may
        // return a larger matrix when the requested size is too small for the code.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? on : off;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
