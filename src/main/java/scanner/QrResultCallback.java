package scanner;

import rx.functions.Func1;

/**
 * Gets the text of a scanned QR code. What it returns (an rx Single or Observable) tells the
 * scanner whether the code was used: success ends scanning, an error scans on.
 */
public interface QrResultCallback extends Func1<String, Object> {
}
