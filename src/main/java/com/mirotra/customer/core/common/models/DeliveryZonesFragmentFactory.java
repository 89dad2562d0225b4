/*
 * A singleton Function1 for the DELIVERY_ZONES entry. It picks the map fragment at call time from
 * the shared map settings. Yandex is used when enabled and Google otherwise.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeliveryZonesFragmentFactory extends Lambda implements Function1 {
    public static final DeliveryZonesFragmentFactory INSTANCE = new DeliveryZonesFragmentFactory();
    DeliveryZonesFragmentFactory() {
        super(1);
    }

    public final Fragment createFragment(boolean hasStore) {
        // The setting is read on every call, so a changed setting affects the next fragment
        // created, not one already shown.
        return Application.getSharedComponent().getMapSettings().isYandexMapEnabled()
                ? DeliveryZoneYandexMapFragment.newInstance()
                : DeliveryZoneGoogleMapFragment.Companion.newInstance();
    }

    @Override
    public Object invoke(Object hasStore) {
        // Unboxes the argument, which createFragment then ignores. A null argument throws
        // NullPointerException.
        return createFragment((Boolean) hasStore);
    }
}
