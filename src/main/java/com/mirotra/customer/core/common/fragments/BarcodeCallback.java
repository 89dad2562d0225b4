/*
 * Turns scanned QR text into navigation. Each non-empty detection batch is posted to the
 * fragment's tapHint view, so handling runs on the UI thread. There the preview is hidden and the
 * first value is stored in the fragment's scannedText. Store links load the store, save its tenant
 * and id in Prefs and open it. Alias links go to the fragment's findStoreByAlias, and any other
 * text shows the wrong-QR dialog.
 */
package com.mirotra.customer.core.common.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import responses.GetStoreResponse;

import u9.b_2;

class BarcodeCallback implements b_2.b_3 {

    /**
     * Fragment whose previewView, tapHint and scannedText this callback uses; requireActivity
     * throws if it has already detached.
     */
    final ScannerPageFragment fragment;

    BarcodeCallback(ScannerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        Toast.makeText(fragment.requireActivity(), "To prevent memory leaks barcode scanner has been stopped", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(b_2.a_2 detections) {
        final SparseArray barcodes = detections.a();
        // Empty batches are dropped without touching the UI.
        if (barcodes.size() != 0) {
            fragment.tapHint.post(() -> onBarcodeDetected(barcodes)
            );
        }
    }

    // Store links carry a store id, alias links a tenant alias
    private void onBarcodeDetected(SparseArray barcodes) {
        // Hidden before parsing, so the preview stays hidden on every branch, including the error
        // dialog.
        fragment.previewView.setVisibility(View.GONE);
        // Only the value at index 0 is used; other codes in the same batch are ignored.
        fragment.scannedText = ((v9.a_2) barcodes.valueAt(0)).c;
        if (fragment.scannedText.startsWith("ypos://s/")) {
            String storeId = fragment.scannedText.replaceAll("ypos://s/", "");
            Application.getSharedComponent().getStoreRepository().loadStore(storeId)
                    .x(
                            response -> onStoreResolved(storeId, (GetStoreResponse) response),
                            t -> onStoreError((Throwable) t)
                    );
        } else if (fragment.scannedText.startsWith("ypos://a/")) {
            String alias = fragment.scannedText.replaceAll("ypos://a/", "");
            fragment.findStoreByAlias(alias);
        } else {
            DialogHelper.showMessageDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr));
        }
    }

    private void onStoreError(Throwable t) {
        DialogHelper.showMessageDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr));
    }

    private void onStoreResolved(String _id, GetStoreResponse response) {
        // tenant_id is written only when every link from response down to tenantId is non-null;
        // otherwise the earlier value is left as is.
        if (response != null && response.result != null && ((StoreFullDto) response.result).tenant != null
                && ((StoreFullDto) response.result).tenant.tenantId != null) {
            Prefs.putString2("tenant_id", ((StoreFullDto) response.result).tenant.tenantId);
        }
        // The scanned id is saved rather than one from the response, and qr_alias is removed so
        // the alias from an earlier scan does not remain.
        Prefs.putString2("qr_store_id", _id);
        Prefs.remove2("qr_alias");
        Navigator.openStore(fragment.requireActivity(), _id);
    }
}
