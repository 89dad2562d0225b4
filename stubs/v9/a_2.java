package v9;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Stands in for com.google.android.gms.vision.barcode.Barcode under the minified name v9.a_2: the
 * code reads the String field c, the barcode's rawValue (the scanned link).
 */
public class a_2 {

    public final String c;

    public a_2(Barcode barcode) {
        // Only rawValue is kept; Barcode's other public fields, such as format and displayValue,
        // are left behind.
        this.c = barcode.rawValue;
    }
}
