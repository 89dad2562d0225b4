/*
 * Shows a QR scanning screen. Tapping the QR image builds a camera barcode scanner on the surface
 * view, asking for camera permission when needed, and hands decoded text to BarcodeCallback. For
 * alias codes, findStoreByAlias adds a tenant-alias condition to the current store filter and
 * loads the matching stores. It then either opens the single store with its id saved, or saves the
 * alias and opens the store list. Cancel hides the preview and opens the profile or the login
 * screen, depending on whether an account is logged in.
 */
package com.mirotra.customer.core.common.fragments;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.Prefs;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreField;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.IOException;
import java.util.List;

import stores.StoreService;
import responses.GetStoreResponse;
import storelists.StoreListResponse;
import um.b_2;

public class ScannerPageFragment extends BaseFragment {
    private static final String TAG = "ScannerPageFragment";

    /**
     * Written by BarcodeCallback with the latest decoded text; starts empty.
     */
    String scannedText = "";
    private final StoreService storeService = Application.getSharedComponent().getStoreService();

    /**
     * Package-private, like tapHint, so BarcodeCallback can hide the preview and post work to the
     * UI thread.
     */
    SurfaceView previewView;

    /**
     * Built once by startScanner and then reused; null means no scanner exists yet for this view.
     */
    private u9.a_2 barcodeScanner;
    TextView tapHint;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView buttonScan = view.findViewById(R.id.image_qr);
        tapHint = view.findViewById(R.id.text_tap_qr);
        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
        previewView = view.findViewById(R.id.surfaceView);
        // Reset for each new view, so the first tap builds a scanner for the new surface.
        barcodeScanner = null;
        previewView.setVisibility(View.GONE);
        tapHint.setText(R.string.tap_qr_code);
        // setTooltipText is only available from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            buttonScan.setTooltipText(getString(R.string.tap_qr_code));
        }
        buttonScan.setOnClickListener(this::onScanClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    private void onScanClick(View view) {
        startScanner();
    }

    private void onCancelClick(View view) {
        previewView.setVisibility(View.GONE);
        if (PosAccount.isLogged()) {
            Navigator.openNavItem(getActivity(), NavDrawerItem.PROFILE);
        } else {
            Navigator.openLogin(requireActivity());
        }
    }

    private void showWrongQrError(Throwable e) {
        DialogHelper.showMessageDialog(requireActivity(), getString(R.string.wrong_qr));
    }

    private void openStore(StoreListResponse storeList, GetStoreResponse response) {
        // The id comes from the store list; the loaded response is not read.
        Navigator.openStore(requireActivity(), storeList.stores.get(0).id);
    }

    private void handleQrStores(String alias, StoreListResponse storeList) {
        // A null or empty list shows the wrong-QR dialog.
        if (storeList != null && !StringUtils.isEmptyList(storeList.stores)) {
            // The first store's tenant is saved even when several stores match.
            if (storeList.stores.get(0).tenant != null && storeList.stores.get(0).tenant.tenantId != null) {
                Prefs.putString2("tenant_id", storeList.stores.get(0).tenant.tenantId);
            }
            // One store with an id replaces any saved alias, then is loaded and opened. Several
            // stores replace any saved store id with the alias and open the list. A single store
            // with an empty id matches neither branch, so nothing more happens.
            int size = storeList.stores.size();
            if (size == 1 && !StringUtils.isEmpty(storeList.stores.get(0).id)) {
                Prefs.putString2("qr_store_id", storeList.stores.get(0).id);
                Prefs.remove2("qr_alias");
                Application.getSharedComponent().getStoreRepository().loadStore(storeList.stores.get(0).id)
                        .x(
                                response -> openStore(storeList, (GetStoreResponse) response),
                                t -> showWrongQrError((Throwable) t)
                        );
            } else if (size > 1) {
                Prefs.putString2("qr_alias", alias);
                Prefs.remove2("qr_store_id");
                Navigator.openStoreList(requireActivity());
            }
        } else {
            DialogHelper.showMessageDialog(requireActivity(), getString(R.string.wrong_qr));
        }
    }

    private void showScanError(Throwable throwable) {
        DialogHelper.showMessageDialog(requireActivity(), getString(R.string.wrong_qr));
        // Wrapped in a RuntimeException before logging.
        AppLogger.logException(new RuntimeException(throwable));
    }

    final void findStoreByAlias(String alias) {
        // The emitted filter is changed by applyStoreFilter, then used for the store request;
        // errors go to showScanError, which shows the wrong-QR dialog and logs.
        Application.getSharedComponent().getStoreFilterManager().getFilter()
                .A(posFilter -> applyStoreFilter(alias, (StoreEntity) posFilter))
                .r(filter -> loadStores((StoreEntity) filter))
                .O(
                        response -> handleQrStores(alias, (StoreListResponse) response),
                        t -> showScanError((Throwable) t)
                );
    }

    private b_2 loadStores(final StoreEntity posFilter) {
        // Results are wrapped by toStoreList together with the filter's query.
        return storeService.
                getStores(posFilter, 0, 100, "ScannerPageFragment")
                .A(ti -> toStoreList(posFilter, (List) ti));
    }

    private static StoreEntity applyStoreFilter(String alias, StoreEntity posFilter) {
        // Selector and radius overwrite whatever the filter held. The alias condition is added
        // only for a non-null, non-empty alias, so an empty alias searches without it.
        posFilter.setSelector(StoreField.POLYLINE.selectorValue);
        posFilter.setRadius(100000000);

        if (alias != null && !StringUtils.isEmpty(alias)) {
            posFilter.addCondition(new FilterCondition(alias, StoreField.TENANT_ALIAS.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }

        return posFilter;
    }

    public static ScannerPageFragment newInstance() {
        ScannerPageFragment f = new ScannerPageFragment();
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.scanner_page);
        f.setArguments(b);

        return f;
    }

    private static StoreListResponse toStoreList(StoreEntity filter, List ti) {
        return new StoreListResponse(ti, filter.getQuery(), false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 is the camera permission request
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                DialogHelper.showMessageDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    private void startScanner() {
        // A scanner from an earlier tap is reused; only the preview is shown again.
        if (barcodeScanner != null) {
            previewView.setVisibility(View.VISIBLE);
            return;
        }
        u9.b_2 detector = new v9.b_2.a_2(requireActivity())
                .b(256)
                .a();
        barcodeScanner = new u9.a_2.a_3(requireActivity(), detector)
                .c(1080, 1080)
                .b(true)
                .a();
        previewView.setVisibility(View.VISIBLE);
        // Work waits for the surface. surfaceCreated checks camera permission each time and either
        // passes the holder to barcodeScanner, or hides the preview and requests CAMERA with code
        // 201.
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (androidx.core.content.a_2.a(requireActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        barcodeScanner.a(previewView.getHolder());
                    } else {
                        previewView.setVisibility(View.GONE);
                        ActivityCompat.requestPermissions(requireActivity(), new String[]{android.Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    // The IOException is only printed, and the preview stays visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                barcodeScanner.b();
            }
        });
        // The callback is bound to this fragment so it can reach previewView, tapHint, scannedText
        // and findStoreByAlias.
        detector.d(new BarcodeCallback(ScannerPageFragment.this));
    }

}
