/*
 * Lets the user scan a QR code with the camera and then opens a store for the store and device
 * that the code names. Tapping the QR image checks camera permission. If permission is granted, a
 * QrScanner starts with qrResultHandler, and each scanned string goes through resolveQrCodeAsync
 * into resolveQrCode. There the code is parsed, the store is loaded from the shared store
 * repository, and StoreRouter opens it; otherwise an alert is shown. The scanner is created
 * lazily, resumed in onResume and released in onDestroy. The cancel button leads to the home or
 * browse section for a logged-in user and to login otherwise.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DeviceHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import preferences.StoreRouter;
import responses.GetStoreResponse;
import qrdata.ScannedQrData;
import reactive.Deferred;
import scanner.QrResultCallback;
import schedulers.RxSchedulers;

public class ChoosingRefrigeratorFragment extends BaseFragment {
    private static final String TAG = "ChoosingRefrigeratorFragment";

    @Override
    protected String getLogTag() {return TAG;}

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Assigned in onViewCreated and null before that, which is why the permission callback checks
     * it before building a scanner.
     */
    private QrResultCallback qrResultHandler;
    /**
     * Stays null until the first tap with permission granted, or until the permission callback
     * runs; onResume and onDestroy touch it only when it exists.
     */
    private QrScanner qrScanner;

    public static ChoosingRefrigeratorFragment newInstance() {
        ChoosingRefrigeratorFragment tableScanFragment = new ChoosingRefrigeratorFragment();

        Bundle args = new Bundle();
        // The layout to inflate is passed in the arguments bundle under the key layoutIdArg rather
        // than hard-coded.
        args.putInt("layoutIdArg", R.layout.scanner_page);
        tableScanFragment.setArguments(args);

        return tableScanFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView qrImage = view.findViewById(R.id.image_qr);
        TextView tapQRText = view.findViewById(R.id.text_tap_qr);
        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
        tapQRText.setText(R.string.tap_refrigerator_code);
        // View.setTooltipText exists only from API 26 (Android O), so older devices get only the
        // text label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            qrImage.setTooltipText(getString(R.string.tap_refrigerator_code));
        }
        qrResultHandler = this::resolveQrCodeAsync;
        qrImage.setOnClickListener(this::onQrImageClicked);
        cancelBtn.setOnClickListener(this::onCancelClicked);
        // The screen is still fully set up before the login screen is opened for a user who is not
        // logged in.
        if (!PosAccount.isLogged()) Navigator.openLogin(getActivity());
    }

    private void onQrImageClicked(View view) {
        // If permission is already held, scanning starts at once; otherwise the request uses code
        // 201, the only code onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            qrScanner = new QrScanner(this, true, 1, qrResultHandler);
            qrScanner.start();
        } else {
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(),
                    new String[] { Manifest.permission.CAMERA },
                    201);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Only a single result that equals PERMISSION_GRANTED starts scanning; an empty
                // result array, as from a cancelled request, or a denial shows the alert.
                if ((grantResults.length == 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // A scanner built by an earlier tap is restarted instead of being recreated.
                    if (qrScanner == null) {
                        if (qrResultHandler != null) {
                            qrScanner = new QrScanner(this, true, 1, qrResultHandler);
                            qrScanner.start();
                        }
                    } else {
                        qrScanner.start();
                    }
                } else {
                    DialogHelper.showAlert(requireActivity(), getString(R.string.camera_permission_is_not_granted));
                }
                break;
        }
    }

    private void onCancelClicked(View view) {
        if (PosAccount.isLogged()) {
            if (DeviceHelper.hasHomescreen()) {
                Navigator.openSection(requireActivity(), NavDrawerItem.HOMESCREEN);
            } else {
                Navigator.openSection(requireActivity(), NavDrawerItem.BROWSE);
            }
        } else {
            Navigator.openLogin(requireActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (qrScanner != null)
            qrScanner.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrScanner != null)
            qrScanner.release();
    }

    /**
     * The scanner gets a Deferred built from resolveQrCode, so parsing and the store lookup run
     * through that Deferred rather than inside the scan callback itself.
     */
    private Deferred resolveQrCodeAsync(String qrCode) {
        return Deferred.fromCallable(() -> resolveQrCode(qrCode));
    }

    /**
     * Returns true whenever parsing does not throw. The store lookup it starts is asynchronous,
     * and its outcome arrives later in onQrResolved or showQrError. An exception from parseQrData
     * propagates to the caller.
     */
    private Boolean resolveQrCode(String qrCode) throws Exception {
        ScannedQrData parsedQrData = CertificateUtils.parseQrData(qrCode);
        // Both storeId and deviceId are required because onQrResolved passes both to
        // StoreRouter.openStore.
        if (parsedQrData == null || parsedQrData.storeId == null || parsedQrData.deviceId == null) {
            DialogHelper.showAlert(requireActivity(), getString(R.string.wrong_qr));
        } else {
            // Results are observed on the main thread because both callbacks show dialogs or
            // navigate.
            Application.getSharedComponent().getStoreRepository().loadStore(parsedQrData.storeId)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(
                            result -> this.onQrResolved(parsedQrData, result),
                            error -> this.showQrError(error));
        }

        return true;
    }

    private void onQrResolved(ScannedQrData parsedQrData, GetStoreResponse getStoreResponse) {
        StoreRouter.openStore(getActivity(), parsedQrData.storeId, parsedQrData.deviceId, getStoreResponse.result);
    }

    private void showQrError(Throwable e) {
        // Every load failure shows the same alert; the throwable is not inspected.
        DialogHelper.showAlert(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }
}
