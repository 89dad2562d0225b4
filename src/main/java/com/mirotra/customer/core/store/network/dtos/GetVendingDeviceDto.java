/*
 * Body of openRefrigerator, naming the store and the device within it.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * Names a vending device (a fridge) of a store.
 */
public class GetVendingDeviceDto {
    public String storeId;
    public String deviceId;
}
