/*
 * Success handler for the store lookup that a scanned vending QR code starts. It opens the vending
 * device screen with the scanned storeId and deviceId and the loaded store result.
 */
package com.mirotra.customer.core.homescreen.fragments;

import androidx.fragment.app.FragmentActivity;

import bl.o_2;

import qrcode.QrData;

import responses.GetStoreResponse;

import vending.VendingNavigator;

final class StoreResponseHandler extends bl.p_2 implements al.l_2 {
    final HomeFragment fragment;
    final QrData scannedData;

    StoreResponseHandler(HomeFragment fragment, QrData scannedData) {
        super(1);
        this.fragment = fragment;
        this.scannedData = scannedData;
    }

    public final void onStoreLoaded(GetStoreResponse getStoreResponse) {
        o_2.g(getStoreResponse, "getStoreResponse");
        FragmentActivity requireActivity = this.fragment.requireActivity();
        QrData data = this.scannedData;
        // handleQrData creates this handler only after checking that storeId and deviceId are both
        // non-null.
        VendingNavigator.openVendingDevice(requireActivity, data.storeId, data.deviceId, getStoreResponse.result);
    }

    @Override
    public Object invoke(Object o) {
        onStoreLoaded((GetStoreResponse) o);
        return ok.t_2.a;
    }
}
