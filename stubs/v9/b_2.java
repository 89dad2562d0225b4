package v9;

import android.content.Context;

import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Stands in for com.google.android.gms.vision.barcode.BarcodeDetector under the minified name v9.b_2
 * (package v9 = com.google.android.gms.vision.barcode). The code only uses its Builder, a_2:
 * b(formats) is setBarcodeFormats, a() is build(), which comes back as a u9.b_2 (Detector).
 */
public final class b_2 {

    private b_2() {
    }

    /** Stands in for BarcodeDetector.Builder. */
    public static class a_2 {

        private final BarcodeDetector.Builder builder;

        public a_2(Context context) {
            this.builder = new BarcodeDetector.Builder(context);
        }

        /** setBarcodeFormats */
        public a_2 b(int formats) {
            builder.setBarcodeFormats(formats);
            return this;
        }

        /** build */
        public u9.b_2 a() {
            return new u9.b_2(builder.build());
        }
    }
}
