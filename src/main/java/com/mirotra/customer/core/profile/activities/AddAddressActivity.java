/*
 * Runs the add or edit address flow. It picks the first fragment from the launch request code and
 * the places setting, and it gives the hosted fragments the address, the parsed new-address
 * parameters and the edit flag. It also owns a toolbar submit button whose action those fragments
 * set. A fragment that has a chosen address calls showAddressFragment to move on to the details
 * form. The finished address goes back to the caller through finishWithAddress as an OK result.
 * The submit button exists only once onCreate has run, so setSubmitAction called before then does
 * nothing.
 */
package com.mirotra.customer.core.profile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseFragmentActivity;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.ArgumentStore;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.fragments.AddAddressDetailsFragment;
import com.mirotra.customer.core.profile.fragments.AddAddressFragment;
import com.mirotra.customer.core.profile.fragments.PlacesAddressFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.yumasoft.ypos.tilitesto.customer.R;

import rx.functions.Action0;

public class AddAddressActivity extends BaseFragmentActivity {

    private static final String screenTag = "AddAddressActivity";

    private ImageView submitButton;

    private Address2 address;
    private boolean editMode;
    private AddNewAddressParams addressParams;

    /**
     * Lets the click lambda run the action; the clicked view is ignored.
     */
    private static void invokeAction(Action0 action, View v) {
        action.call();
    }

    /**
     * Parses the JSON that ArgumentStore holds under ARG_ADD_NEW_ADDRESS_PARAMS on first use and
     * caches it. While nothing is stored, or parsing yields null, it returns null and tries again
     * on the next call, because the cache stays null.
     */
    public AddNewAddressParams getAddressParams() {
        ArgumentStore argumentStore = ArgumentStore.Companion.getInstance();
        if (addressParams == null)
        {
            String addressParamsStr = (String) argumentStore.get("ARG_ADD_NEW_ADDRESS_PARAMS");
            if(addressParamsStr != null)
            {
                addressParams = JsonUtils.fromJsonSafe(addressParamsStr, AddNewAddressParams.class);
            }
        }
        return addressParams;
    }

    /**
     * Reads the "address" parcelable from the launch extras once and caches it; a null result is
     * read again on later calls.
     */
    public Address2 getAddress() {
        if (address == null) {
            Bundle extras = getIntent().getExtras();
            address = extras.getParcelable("address");
        }
        return address;
    }

    /**
     * The flag is set inside createInitialFragment, so it reads false until that has run.
     */
    public boolean isEditMode() {
        return editMode;
    }

    public void finishWithAddress(Address2 address) {
        Intent intent = new Intent();
        intent.putExtra("extra_profile_address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A non-null action shows the button at full opacity (alpha 255) and wires the click. Null
     * dims it to alpha 70 and removes the listener, so the button looks and acts disabled.
     * mutate() keeps the alpha change from spreading to other users of the same drawable.
     */
    public void setSubmitAction(Action0 action) {
        if (submitButton != null) {
            if (action != null) {
                submitButton.getDrawable().mutate().setAlpha(255);
                submitButton.invalidate();
                submitButton.setOnClickListener(v -> invokeAction(action, v));
            } else {
                submitButton.getDrawable().mutate().setAlpha(70);
                submitButton.invalidate();
                submitButton.setOnClickListener(null);
            }
        }
    }

    @Override
    protected Fragment createInitialFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int requestCode = extras.getInt("requestCode", -1);
            // Edit mode is chosen only when the request code matches REQUEST_CODE_6, and the title
            // then switches to the edit label.
            editMode = (requestCode == CommonConstants.REQUEST_CODE_6);
            if (editMode)
                setTitle(getString(R.string.edit_address_label));
        }

        // The address-settings flag chooses between the places-search fragment and the plain
        // add-address fragment.
        if (Application.getSharedComponent().getAddressSettings().isPlacesEnabled())
            return PlacesAddressFragment.newInstance();
        return AddAddressFragment.newInstance();
    }

    @Override
    protected String getScreenName() {
        return screenTag;
    }

    @Override
    public boolean isPasscodeSupported() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so it can be handed to the toolbar. It has no click listener
        // until a fragment calls setSubmitAction.
        submitButton = (ImageView) LayoutInflater.from(this).inflate(R.layout.common_ui_submit_button, null);
        addToolbarButton(submitButton);
    }

    public void showAddressFragment(Address2 address) {
        // If a fragment is on the back stack, it is popped first and the details form goes in
        // without a new back-stack entry. Otherwise the details form is pushed with
        // replaceFragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStackImmediate();
            replaceFragmentNoBackStack(AddAddressDetailsFragment.newInstance(address), false);
        } else {
            replaceFragment(AddAddressDetailsFragment.newInstance(address));
        }
    }

}
