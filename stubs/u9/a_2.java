package u9;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Stands in for com.google.android.gms.vision.CameraSource under the minified name u9.a_2. It holds
 * the real camera source: a(holder) is start(holder), b() is stop(). a_3 is CameraSource.Builder.
 */
public class a_2 {

    private final CameraSource source;

    a_2(CameraSource source) {
        this.source = source;
    }

    /** start(holder) */
    @SuppressWarnings("MissingPermission")
    public void a(SurfaceHolder holder) throws IOException {
        // a returns nothing, while CameraSource.start returns the camera source itself.
        source.start(holder);
    }

    /** stop */
    public void b() {
        source.stop();
    }

    /**
     * Stands in for CameraSource.Builder: c is setRequestedPreviewSize, b is setAutoFocusEnabled,
     * a() is build().
     */
    public static class a_3 {

        private final CameraSource.Builder builder;

        public a_3(Context context, b_2 detector) {
            this.builder = new CameraSource.Builder(context, detector.detector);
        }

        /** setRequestedPreviewSize */
        public a_3 c(int width, int height) {
            builder.setRequestedPreviewSize(width, height);
            return this;
        }

        /** setAutoFocusEnabled */
        public a_3 b(boolean enabled) {
            builder.setAutoFocusEnabled(enabled);
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(builder.build());
        }
    }
}
