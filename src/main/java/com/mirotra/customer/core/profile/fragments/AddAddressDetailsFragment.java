/*
 * Shows a form for adding or editing a profile address, filled in from the Address2 passed in the
 * arguments or from saved state. On save it checks the required fields and builds a fresh Address2
 * from the field text. It then sends it to ProfileApi as an update or an add, depending on the
 * host activity's edit mode, and hands the server's copy back through finishWithAddress. The
 * saving flag stops a second request while one is running. If the server says the contact is not
 * verified, a VerifyContactFragment is shown, and its result can run the save again.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.errors.PosErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.order.fragments.VerifyContactFragment;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.UUID;

import profile.network.ProfileApi;
import analytics.Analytics;

public class AddAddressDetailsFragment extends BaseFragment implements VerifyContactFragment.VerifyContactListener {
    private static final String TAG = "AddAddressDetailsFragment";
    /**
     * Holds the address from the arguments, or the saved-state copy when the fragment is
     * recreated; it supplies the id and the base for every model built from the fields.
     */
    private Address2 addressModel;
    private EditText countryField;
    private EditText cityField;
    private EditText fullAddressField;
    private EditText zipField;
    private EditText floorField;
    private EditText entranceField;
    private EditText intercomField;
    private EditText aptField;
    private EditText commentField;
    private SwitchCompat defaultSwitch;
    /**
     * True from just before the request is subscribed until either callback runs; while it is set,
     * saveAddress returns without sending anything.
     */
    private boolean saving ;

    /**
     * The address may be null, meaning a new address; buildAddressModel then makes up an id.
     */
    public static AddAddressDetailsFragment newInstance(Address2 addressModel) {
        Bundle args = new Bundle();
        final int layoutId = R.layout.profile_f_add_address_details;
        args.putInt("layoutIdArg", layoutId);
        args.putParcelable("address", addressModel);
        AddAddressDetailsFragment f = new AddAddressDetailsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Returns null once the view is gone, because the field references belong to that view. An
     * existing id is kept so an update targets the same record; otherwise a random UUID is used.
     * That UUID goes into saved state and comes back as addressModel, so a recreated fragment
     * reuses the same id.
     */
    private Address2 buildAddressModel() {
        if (getView() == null)
            return null;
        Address2 addressModel = new Address2(this.addressModel != null ? this.addressModel.getId() : UUID.randomUUID().toString(), this.addressModel);

        addressModel.country = countryField.getText().toString();
        addressModel.city = cityField.getText().toString();
        addressModel.fullAddress = fullAddressField.getText().toString();
        addressModel.zip = zipField.getText().toString();
        addressModel.apt = aptField.getText().toString();
        addressModel.floor = floorField.getText().toString();
        addressModel.entrance = entranceField.getText().toString();
        addressModel.intercom = intercomField.getText().toString();
        addressModel.comment = commentField.getText().toString();
        addressModel.isDefault = defaultSwitch.isChecked();

        return addressModel;
    }

    /**
     * The order matters: validation runs before the saving check, so empty-field errors still show
     * while a request is in flight, and the model is built only once both pass.
     */
    private void saveAddress() {
        if (getActivity() == null || getView() == null)
            return;

        if (!validateFields())
        {
            return;
        }

        if (saving) {
            return;
        }

        Address2 address = buildAddressModel();
        if (address == null)
            return;

        // Set before subscribing so a quick second tap or submit action is turned away.
        saving = true;

        ProfileAddressDto dto = address.toDto();

        ProfileApi profileService = Application.getSharedComponent().getProfileRepository();

        // The host's edit mode picks update or add for the same DTO; success and failure both come
        // back to this fragment and clear saving.
        addDisposable((getHostActivity().isEditMode() ? profileService.updateAddress(dto) : profileService.addAddress(dto))
                .subscribe(this::onAddressSaved,
                        this::onSaveFailed));
    }

    /**
     * @return true if inputs are valid, false otherwise
     */
    private boolean validateFields() {

        // Only country, city and full address are required. Each one is checked even after an
        // earlier failure, so every empty field gets its error at once. Errors are never cleared
        // here, not even on fields that are now valid.
        String country = countryField.getText().toString();
        String city = cityField.getText().toString();
        String fullAddress = fullAddressField.getText().toString();

        boolean hasErrors = false;

        String error = InputValidator.validateNotEmpty(country);
        if (error != null) {
            countryField.setError(error);
            hasErrors = true;
        }

        error = InputValidator.validateNotEmpty(city);
        if (error != null) {
            cityField.setError(error);
            hasErrors = true;
        }

        error = InputValidator.validateNotEmpty(fullAddress);
        if (error != null) {
            fullAddressField.setError(error);
            hasErrors = true;
        }

        return (!hasErrors);
    }

    private AddAddressActivity getHostActivity() {
        return (AddAddressActivity) getActivity();
    }

    /**
     * Lets a tap anywhere on the default row flip the switch.
     */
    private void toggleDefault(View view) {
        defaultSwitch.setChecked(!defaultSwitch.isChecked());
    }

    private void onSaveClicked(View view) {
        saveAddress();
    }

    /**
     * Passes an Address2 built from the DTO the server returned, not the local model, so any
     * server-side changes reach the host.
     */
    private void onAddressSaved(ProfileAddressDto dto) {
        getHostActivity().finishWithAddress(new Address2(dto));
        saving = false;
    }

    /**
     * saving is cleared first so a retry is possible. A PosErrorContainer without
     * CONTACT_NOT_VERIFIED shows nothing, and any other throwable goes to the generic API error
     * dialog.
     */
    private void onSaveFailed(Throwable t) {
        saving = false;
        if (t instanceof PosErrorContainer) {
            if (((PosErrorContainer) t).containsCode(PosErrorCode.CONTACT_NOT_VERIFIED)) {
                VerifyContactFragment fragment = VerifyContactFragment.newInstance(false, true);
                fragment.show(getChildFragmentManager(), "VerifyContactFragment");
                showDialogFragment(fragment);
            }
        } else
            showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onVerifyContactResult(VerifyContactFragment fragment, boolean needCheckout) {
        if (needCheckout)
            saveAddress();
    }

    @Override
    protected void onViewReady(View view) {

        countryField = findViewById2(R.id.profile_addressCountry);
        cityField = findViewById2(R.id.profile_addressCity);
        fullAddressField = findViewById2(R.id.profile_fullAddress);

        zipField = findViewById2(R.id.profile_addressZip);
        floorField = findViewById2(R.id.profile_addressFloor);
        entranceField = findViewById2(R.id.profile_addressEntrance);
        intercomField = findViewById2(R.id.profile_addressIntercom);
        aptField = findViewById2(R.id.profile_addressApt);
        commentField = findViewById2(R.id.profile_addressComment);

        defaultSwitch = findViewById2(R.id.profile_defaultSwitch);

        setOnClickListener2(R.id.profile_defaultRow, this::toggleDefault);
        setOnClickListener2(R.id.profile_saveAddress, this::onSaveClicked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gives the host activity a way to start the same save path as the save button.
        getHostActivity().setSubmitAction(this::saveAddress);

        // Runs after onViewCreated has filled the fields, so focus goes to the first empty
        // required field in the order country, city, full address; when all three are filled, as
        // when editing, the keyboard is hidden instead.
        if (TextUtils.isEmpty(countryField.getText())) {
            focusInputAndShowKeyboard(countryField);
        } else if (TextUtils.isEmpty(cityField.getText())) {
            focusInputAndShowKeyboard(cityField);
        } else if (TextUtils.isEmpty(fullAddressField.getText())) {
            focusInputAndShowKeyboard(fullAddressField);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first and saved state second, so a restored model with unsaved edits
        // replaces the original; a null restored model leaves the argument model in place.
        Bundle args = getArguments();
        if (null != args) {
            addressModel = args.getParcelable("address");
            if (addressModel == null) {
                AppLogger.error(TAG, "addressModel in arguments is null");
            } else {
                AppLogger.verbose(TAG, "addressModel in arguments is " + addressModel);
            }
        }
        if (null != savedInstanceState) {
            Address2 restoredModel = savedInstanceState.getParcelable("SAVED_STATE_ADDRESS");
            AppLogger.verbose(TAG, "addressModel in saved state is " + restoredModel);
            if (restoredModel != null) {
                addressModel = restoredModel;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores what the fields currently hold, not the original model; this is null once the
        // view is gone.
        Address2 modifiedModel = buildAddressModel();
        AppLogger.verbose(TAG, "onSaveInstanceState addressModel is " + modifiedModel);
        outState.putParcelable("SAVED_STATE_ADDRESS", modifiedModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("mirotra.customer.profile.addresses.add");
        // Null when adding with no saved state, which leaves every field blank and the switch at
        // its layout default.
        if (null != addressModel) {

            countryField.setText(addressModel.country);
            zipField.setText(addressModel.zip);
            fullAddressField.setText(addressModel.fullAddress);
            cityField.setText(addressModel.city);
            floorField.setText(addressModel.floor);
            entranceField.setText(addressModel.entrance);
            intercomField.setText(addressModel.intercom);
            aptField.setText(addressModel.apt);
            commentField.setText(addressModel.comment);

            defaultSwitch.setChecked(addressModel.isDefault);

        }
    }

}
