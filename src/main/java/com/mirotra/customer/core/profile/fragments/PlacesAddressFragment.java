/*
 * An address screen variant built only through newInstance, which puts the profile_f_add_address
 * layout id into the arguments under "layoutIdArg". It adds no behaviour of its own to
 * AddAddressFragment.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yumasoft.ypos.tilitesto.customer.R;

/**
 * The address screen when the places service is switched on for the app: the address is searched
 * with the places autocomplete and shown on the map, as AddAddressFragment does.
 */
public class PlacesAddressFragment extends AddAddressFragment {

    public static Fragment newInstance() {
        Fragment fragment = new PlacesAddressFragment();
        // Fragment arguments survive the system recreating the fragment, which constructor
        // parameters would not.
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.profile_f_add_address);
        fragment.setArguments(bundle);
        return fragment;
    }
}
