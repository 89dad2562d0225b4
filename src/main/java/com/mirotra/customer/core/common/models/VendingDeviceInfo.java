/*
 * A value pair of a vending device id and a timestamp. Both are required and set once in the
 * constructor.
 */
package com.mirotra.customer.core.common.models;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class VendingDeviceInfo {
    public static final int $stable = 8;
    private final String vendingDeviceId;
    private final Date dateTime;
    public VendingDeviceInfo(String vendingDeviceId, Date dateTime) {
        // Both parameters are rejected when null, so the getters never return null.
        Intrinsics.checkNotNullParameter(vendingDeviceId, "vendingDeviceId");
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        this.vendingDeviceId = vendingDeviceId;
        // The Date is stored and later returned as the same reference, so a change made through it
        // is seen by every holder.
        this.dateTime = dateTime;
    }

    public final Date getDateTime() {
        return dateTime;
    }
    public final String getVendingDeviceId() {
        return vendingDeviceId;
    }
}
