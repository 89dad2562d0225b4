/*
 * Receives the delivery-zones response requested by TenantHandler, on the main thread, and feeds
 * it into the fragment. A null response, result or results list is ignored. An empty list shows an
 * information dialog and leaves the stored zones unchanged. Otherwise the zones are stored and
 * drawn, the zoom is set from them, and the camera moves to their center, all through the
 * fragment's access$ methods.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import al.l_2;

import bl.p_2;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import geo.DeliveryZoneGeometry;

import ok.t_2;

final class ZonesResponseHandler extends p_2 implements l_2 {
    /**
     * The fragment passed in by TenantHandler; every change to its state goes through its static
     * access$ methods.
     */
    final DeliveryZoneYandexMapFragment fragment;

    public final void onZonesResponse(PosBaseResponse<ListResponse<CompactDeliveryZoneDto>> posBaseResponse) {
        if (posBaseResponse != null) {
            ListResponse listResponse = posBaseResponse.result;
            if (listResponse != null) {
                List list = listResponse.results;
                if (list != null) {
                    DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = this.fragment;
                    if (list.isEmpty()) {
                        DialogHelper.showMessageDialog(deliveryZoneYandexMapFragment.requireContext(), deliveryZoneYandexMapFragment.getString(R.string.info_message), deliveryZoneYandexMapFragment.getString(R.string.delivery_zones_unavailable));
                        return;
                    }
                    DeliveryZoneYandexMapFragment.access$setZones(deliveryZoneYandexMapFragment, list);
                    DeliveryZoneYandexMapFragment.access$drawZonesFromState(deliveryZoneYandexMapFragment, DeliveryZoneYandexMapFragment.access$getZones$p(deliveryZoneYandexMapFragment));
                    // The zoom is set before the camera move, because moveCameraTo reads the zoom
                    // field when it builds the camera position.
                    DeliveryZoneYandexMapFragment.access$setZoom(deliveryZoneYandexMapFragment, DeliveryZoneGeometry.getZoom(DeliveryZoneYandexMapFragment.access$getZones$p(deliveryZoneYandexMapFragment)));
                    DeliveryZoneYandexMapFragment.access$onLocationReceived(deliveryZoneYandexMapFragment, DeliveryZoneGeometry.getCenter(DeliveryZoneYandexMapFragment.access$getZones$p(deliveryZoneYandexMapFragment)));
                }
            }
        }
    }

    ZonesResponseHandler(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        super(1);
        this.fragment = deliveryZoneYandexMapFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onZonesResponse((PosBaseResponse) obj);
        return t_2.a;
    }
}
