/*
 * Hosts the Yandex delivery-zone fragment as a child inside a plain FrameLayout and forwards only
 * the show-menu flag to it. newInstance stores that flag in the argument bundle so it survives
 * recreation, and onViewCreated reads it back when adding the child.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The delivery zones screen for tenants on Google maps. The zones, stores and cards are the same
 * as on the Yandex screen, which it shows inside itself (the map view there draws them).
 */
public class DeliveryZoneGoogleMapFragment extends Fragment {
    private static final String ARG_SHOW_MENU = "showMenuArg";

    /** Kotlin-style companion, as the callers reach it. */
    public static final Factory Companion = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public DeliveryZoneGoogleMapFragment newInstance() {
            return DeliveryZoneGoogleMapFragment.newInstance(false);
        }
    }

    public static DeliveryZoneGoogleMapFragment newInstance(boolean showMenu) {
        DeliveryZoneGoogleMapFragment fragment = new DeliveryZoneGoogleMapFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_MENU, showMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction targets this container id, and findFragmentById checks it.
        root.setId(R.id.mapContainer);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the child by itself, so the child
        // is added only when the container is empty, which avoids stacking a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.mapContainer) == null) {
            boolean showMenu = getArguments() != null && getArguments().getBoolean(ARG_SHOW_MENU);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.mapContainer, DeliveryZoneYandexMapFragment.newInstanceWithMenu(showMenu))
                    .commit();
        }
    }
}
