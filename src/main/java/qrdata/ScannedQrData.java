/*
 * A plain holder whose public fields are null until set.
 */
package qrdata;

/**
 * What a store QR code names: the store and, for a vending store, the device.
 */
public class ScannedQrData {
    public String storeId;
    public String deviceId;
}
