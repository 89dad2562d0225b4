/*
 * Collects payment card details in a form shaped by six boolean flags from the arguments: name on
 * card (as one field or split into first name and surname), title, CVV, address and postal code.
 * On save, validateInputs flags every bad field at once and returns true when anything is wrong.
 * If all is valid, submitCard builds a CardInfo and passes it to the host activity, which must
 * implement CardSubmitListener. Formatters are attached to the card number and expiry fields, and
 * the expiry field's copy/paste selection menu is turned off.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.profile.utils.CardNumberFormatter;
import com.mirotra.customer.core.profile.utils.ExpiryDateFormatter;
import com.yumasoft.ypos.tilitesto.customer.R;

import analytics.Analytics;

public class AddCardFragment extends BaseFragment {
    private final static String TAG = "AddCardFragment";

    /**
     * Choices for the title spinner; they are loaded only when titleRequired is set.
     */
    private final static String[] TITLES = new String[]{"Mr.", "Ms.", "Mrs.", "Miss", "Dr.", "Sir.", "Prof."};

    /**
     * Must be implemented by the host activity, since submitCard casts getActivity() to it without
     * a check.
     */
    public interface CardSubmitListener {
        void onCardSubmit(CardInfo cardInfo);
    }

    /**
     * These boxed flags are assigned only in onCreate, from the arguments, so the fragment must be
     * created through newInstance before its view or submit code runs.
     */
    private Boolean nameDivided;
    private Boolean nameOnCardRequired;
    private Boolean titleRequired;
    private Boolean cvvRequired;
    private Boolean addressRequired;
    private Boolean postalRequired;
    private EditText expiryField;
    private Spinner titleSpinner;
    private EditText ccvField;
    private EditText fullNameField;
    private EditText nameOnCardField;
    private EditText surnameField;
    private EditText cardNumberField;
    private EditText addressField;
    private EditText postalField;
    private View titleRow;

    /**
     * The argument keys here must match the ones onCreate reads; a missing key reads as false.
     */
    public static Fragment newInstance(boolean nameOnCardRequired, boolean cvvRequired, boolean nameDivided, boolean titleRequired, boolean addressRequired, boolean postalRequired) {
        Fragment f = new AddCardFragment();
        Bundle args = new Bundle();
        final int layoutId = R.layout.profile_f_add_new_card;
        args.putInt("layoutIdArg", layoutId);
        args.putBoolean("card_name_required", nameOnCardRequired);
        args.putBoolean("cvv_required", cvvRequired);
        args.putBoolean("name_divided", nameDivided);
        args.putBoolean("title_required", titleRequired);
        args.putBoolean("address_required", addressRequired);
        args.putBoolean("postal_required", postalRequired);
        f.setArguments(args);
        return f;
    }

    /**
     * A tap anywhere on the title row opens the spinner's dropdown.
     */
    private void onAddTitleClicked() {
        titleSpinner.performClick();
    }

    private void onSaveClicked() {
        submitCard();
    }

    /**
     * validateInputs returns true when there are errors, so this returns early on invalid input.
     */
    private void submitCard() {
        if (validateInputs())
            return;

        // Null when no name is required. Split names are joined with one space, for example "A"
        // and "B" give "A B"; otherwise the full-name field is used as typed.
        String nameOnCard = nameOnCardRequired
                ? nameDivided
                ? nameOnCardField.getText().toString() + " " + surnameField.getText().toString()
                : fullNameField.getText().toString()
                : null;
        // Removes every non-digit, so separators are dropped: "4111 1111-2" becomes "411111112".
        String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
        String expiry = expiryField.getText().toString();
        String ccv = ccvField.getText().toString();
        // Address and postal code are read even when their fields are hidden, in which case
        // whatever text they hold, usually empty, goes into CardInfo.
        String address = addressField.getText().toString();
        String postal = postalField.getText().toString();
        // With titleRequired false the spinner has no adapter, so getSelectedItem gives null and
        // the title is null.
        Object selectedTitle = titleSpinner.getSelectedItem();
        String title = ((selectedTitle != null) ? selectedTitle.toString() : null);
        // Validation has already required five characters with a month of 1 to 12, for example
        // "07/27" splits into month "07" and year "27".
        String[] expirySplited = expiry.split("/");
        String month = expirySplited[0];
        String year = expirySplited[1];
        CardInfo info = new CardInfo(cardNumber, month, year, nameOnCard, title, address, postal, ccv);
        hideKeyboard();
        ((CardSubmitListener) getActivity()).onCardSubmit(info);
    }

    /**
     * @return false if inputs are valid, true otherwise
     */
    private boolean validateInputs() {
        // Every check runs, so all invalid fields are marked in one pass. Only the address and
        // postal errors are cleared when those fields become valid.
        String cardNumber = cardNumberField.getText().toString().replaceAll("(\\D)", "");
        String expiry = expiryField.getText().toString();
        String ccv = ccvField.getText().toString();
        String address = addressField.getText().toString();
        String postal = postalField.getText().toString();
        boolean hasErrors = false;

        if (nameOnCardRequired) {
            if (nameDivided) {
                if (TextUtils.isEmpty(nameOnCardField.getText().toString())) {
                    nameOnCardField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
                if (TextUtils.isEmpty(surnameField.getText().toString())) {
                    surnameField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
            } else {
                if (TextUtils.isEmpty(fullNameField.getText().toString())) {
                    fullNameField.setError(getString(R.string.cannot_be_empty));
                    hasErrors = true;
                }
            }
        }

        if (addressRequired) {
            if (TextUtils.isEmpty(address)) {
                addressField.setError(getString(R.string.cannot_be_empty));
                hasErrors = true;
            } else
                addressField.setError(null);
        }

        if (postalRequired) {
            if (TextUtils.isEmpty(postal)) {
                postalField.setError(getString(R.string.cannot_be_empty));
                hasErrors = true;
            } else
                postalField.setError(null);
        }

        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.cannot_be_empty));
            hasErrors = true;
        }

        // The month is read from the first two characters: "13/25" gives 13 and fails the range
        // check, while text shorter than two characters gives -1 and fails too.
        int month = (TextUtils.isEmpty(expiry) || expiry.length() < 2) ? -1 : Integer.valueOf(expiry.substring(0, 2));
        // Only the MM/YY shape and a month from 1 to 12 are checked; the year is never compared
        // with anything.
        if (TextUtils.isEmpty(expiry) || expiry.length() != 5 || month > 12 || month < 1) {
            expiryField.setError(getString(R.string.expired_date_must_be_mmyy));
            hasErrors = true;
        }

        // CVV must be non-empty only when required; its length is not checked.
        if (cvvRequired && TextUtils.isEmpty(ccv)) {
            ccvField.setError(getString(R.string.cannot_be_empty));
            hasErrors = true;
        }

        return hasErrors;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(final View view) {
        titleSpinner = findViewById2(R.id.profile_titleOnCard);
        titleRow = findViewById2(R.id.profile_titleRow);
        fullNameField = findViewById2(R.id.profile_fullNameOnCard);
        nameOnCardField = findViewById2(R.id.profile_nameOnCard);
        addressField = findViewById2(R.id.profile_address);
        postalField = findViewById2(R.id.profile_postal);
        surnameField = findViewById2(R.id.profile_surnameOnCard);
        cardNumberField = findViewById2(R.id.profile_cardNumber);
        expiryField = findViewById2(R.id.profile_expireDate);
        ccvField = findViewById2(R.id.profile_ccv);

        titleRow.setOnClickListener(v -> onAddTitleClicked());
        setOnClickListener2(R.id.profile_saveCard, v -> onSaveClicked());
    }

    /**
     * With no arguments the flags stay null, and the unboxing in later methods would then throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            nameOnCardRequired = args.getBoolean("card_name_required", false);
            cvvRequired = args.getBoolean("cvv_required", false);
            nameDivided = args.getBoolean("name_divided", false);
            titleRequired = args.getBoolean("title_required", false);
            addressRequired = args.getBoolean("address_required", false);
            postalRequired = args.getBoolean("postal_required", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("mirotra.customer.common.card.add");

        getActivity().setTitle(R.string.add_card);

        // Both watchers rewrite text as it is typed, which is why the card number is stripped of
        // non-digits before use.
        TextWatcher expiryDateFormatter = new ExpiryDateFormatter(expiryField);
        expiryField.addTextChangedListener(expiryDateFormatter);
        TextWatcher cardFormatter = new CardNumberFormatter();
        cardNumberField.addTextChangedListener(cardFormatter);
        // blocks the copy/paste selection menu on the expiry field
        ActionMode.Callback noOpCallback = new NoOpActionModeCallback();
        expiryField.setCustomSelectionActionModeCallback(noOpCallback);
        // Each flag's fields are shown or removed, and name fields follow three cases: split name,
        // single full name, or no name at all.
        ccvField.setVisibility(cvvRequired ? View.VISIBLE : View.GONE);
        if (nameOnCardRequired) {
            if (nameDivided) {
                nameOnCardField.setVisibility(View.VISIBLE);
                surnameField.setVisibility(View.VISIBLE);
                fullNameField.setVisibility(View.GONE);
            } else {
                nameOnCardField.setVisibility(View.GONE);
                surnameField.setVisibility(View.GONE);
                fullNameField.setVisibility(View.VISIBLE);
            }
        } else {
            nameOnCardField.setVisibility(View.GONE);
            surnameField.setVisibility(View.GONE);
            fullNameField.setVisibility(View.GONE);
        }
        // The adapter is set only here, which is why the spinner yields no selection when no title
        // is required.
        if (titleRequired) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.common_li_spinner, TITLES);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            titleSpinner.setAdapter(adapter);
            titleRow.setVisibility(View.VISIBLE);
        } else
            titleRow.setVisibility(View.GONE);

        addressField.setVisibility(addressRequired ? View.VISIBLE : View.GONE);
        postalField.setVisibility(postalRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * Returning false from onCreateActionMode stops the action mode from starting, so no selection
     * menu appears.
     */
    private static class NoOpActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
