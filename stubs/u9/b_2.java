package u9;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Stands in for com.google.android.gms.vision.Detector (Mobile Vision 19.0.0) under the minified
 * name u9.b_2 (package u9 = com.google.android.gms.vision). It holds the real detector;
 * d(processor) is setProcessor. Nested: a_2 = Detector.Detections, b_3 = Detector.Processor.
 */
public class b_2 {

    final Detector<?> detector;

    public b_2(Detector<?> detector) {
        this.detector = detector;
    }

    /** setProcessor */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void d(b_3 processor) {
        detector.setProcessor((Detector.Processor) processor);
    }

    /**
     * Stands in for Detector.Detections: a() is getDetectedItems(). Barcodes come out as v9.a_2,
     * the name the code casts them to.
     */
    public static class a_2 {

        private final Detector.Detections<?> detections;

        a_2(Detector.Detections<?> detections) {
            this.detections = detections;
        }

        /** getDetectedItems */
        public SparseArray a() {
            SparseArray<?> items = detections.getDetectedItems();
            // Unlike getDetectedItems, which gives the detections' own array, this fills a new
            // array on each call and puts a v9.a_2 in place of every Barcode; other items go in as
            // they are.
            SparseArray<Object> result = new SparseArray<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                Object item = items.valueAt(i);
                result.put(items.keyAt(i), item instanceof Barcode ? new v9.a_2((Barcode) item) : item);
            }
            return result;
        }
    }

    /**
     * Stands in for Detector.Processor, whose methods are minified: a() is release(),
     * b(detections) is receiveDetections. It is a Processor; the real methods hand on.
     */
    public interface b_3 extends Detector.Processor<Object> {

        void a();

        void b(a_2 detections);

        @Override
        default void release() {
            a();
        }

        @Override
        default void receiveDetections(Detector.Detections<Object> detections) {
            b(new a_2(detections));
        }
    }
}
