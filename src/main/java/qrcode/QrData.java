/*
 * A mutable pair of ids; the empty constructor leaves both null for later filling.
 */
package qrcode;

/** What a store QR code names: the store and, on a vending device, the device. */
public class QrData {
    public String storeId;
    public String deviceId;

    public QrData() {
    }

    public QrData(String storeId, String deviceId) {
        this.storeId = storeId;
        this.deviceId = deviceId;
    }
}
