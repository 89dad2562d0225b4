/*
 * Runs a registration form whose fields, order, starting values and required flags come from a
 * customer-info description passed in as JSON through the fragment arguments. onCreate decodes
 * that description. onViewCreated clears the field container, re-adds only the layouts the
 * description lists, and wires text and focus listeners that show helper hints while the user
 * types. The birthday is picked in a UTC date dialog that keeps only day and month. When the
 * activity's action button is pressed, validateFields marks errors on every listed field; if all
 * pass, the phone is turned into E.164 and the data goes to the activity's presenter, either
 * directly or through a captcha flow chosen by app settings and the description. The host activity
 * must be an AuthActivity that also implements AuthCallbacks, because both casts are used.
 */
package com.mirotra.customer.core.auth.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import presenters.AuthActivityPresenter;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuthFlow;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoFieldDto;
import com.mirotra.customer.core.auth.network.dto.RegistrationSource;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.FirebaseEvent;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.common.misc.CallingCodeInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.tilitesto.customer.R;

import com.mirotra.customer.core.auth.activities.AuthActivity;
import analytics.Analytics;
import bindings.RegisterBinding;
import authcallbacks.AuthCallbacks;
import prefill.CustomerPrefill;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RegisterFragment extends BaseFragment {

    private static final String TAG = "RegisterFragment";
    private static final int MIN_NAME_LENGTH = 2;
    /**
     * Bundle key under which newInstance stores the Gson JSON of the customer info and onCreate
     * reads it back.
     */
    private static final String EX_CUSTOMER_INFO = "ex_customer_info";
    /**
     * Set in onViewCreated; every method that touches it assumes the view has been created.
     */
    private RegisterBinding binding;
    /**
     * Stays null when no description was passed; then validateFields accepts everything and
     * onViewCreated keeps the layout's default fields.
     */
    private CustomerInfoDto customerInfo;
    /**
     * Birthday sent with full registration; written only by setBirthday, so its year is 1904, and
     * it stays null until a date is picked or prefilled.
     */
    private Date birthday;

    private void setBirthday(@Nullable Date displayBirthday) {
        // Calls made before the view exists are dropped, since the binding is not yet set.
        if (!isViewCreated())
            return;
        if (displayBirthday != null) {
            Calendar calendar = Calendar.getInstance();
            // The calendar works in UTC so that only the year changes when it is replaced. A
            // picked 14 March 1990 becomes 14 March 1904, with the time of day carried over from
            // the incoming Date.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(displayBirthday);
            // Only day and month are kept; the year is always stored as 1904.
            calendar.set(Calendar.YEAR, 1904);
            displayBirthday = calendar.getTime();
            binding.birthdayEdit.setText(DateFormatter.formatDisplayDate(displayBirthday));
            birthday = displayBirthday;
        }
        // This runs even when the date is null, so any call clears an earlier "required" error on
        // the birthday field.
        binding.birthdayLayout.setErrorEnabled(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private boolean validateFields() {
        boolean allChecking = true;

        if (customerInfo == null || customerInfo.fields == null || customerInfo.fields.isEmpty())
            return allChecking;

        for (CustomerInfoFieldDto field : customerInfo.fields) {
            switch (field.type) {
                case PASSWORD:
                    // An optional password is not checked at all; a required one goes through
                    // InputValidator.validatePassword, not the six-character helper check.
                    if (field.isRequired) {
                        String password = binding.passwordEdit.getText().toString();
                        String errorText = InputValidator.validatePassword(password);
                        if (errorText != null) {
                            binding.passwordLayout.setErrorEnabled(true);
                            binding.passwordLayout.setError(errorText);
                            allChecking = false;
                        } else {
                            binding.passwordLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                case PHONE:
                    // The phone is checked whatever its required flag says, and only for
                    // blankness. A malformed number is caught later, when submitRegistration
                    // parses it. Unlike the other branches, this one never clears an earlier phone
                    // error.
                    if (StringUtils.isBlank(binding.phoneEdit.getText().toString())) {
                        binding.phoneLayout.setErrorEnabled(false);
                        binding.phoneLayout.setError(getString(R.string.cannot_be_empty));
                        allChecking = false;
                    }
                    break;
                case LAST_NAME:
                    if (field.isRequired) {
                        String lastName = binding.lastNameEdit.getText().toString();
                        String errorLastName = InputValidator.validateNotEmpty(lastName);
                        if (errorLastName != null) {
                            binding.lastNameLayout.setErrorEnabled(true);
                            binding.lastNameLayout.setError(errorLastName);
                            allChecking = false;
                        } else {
                            binding.lastNameLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                case FIRST_NAME:
                    // Two checks in order: empty first, then too short. For example "A" is not
                    // empty but has length 1 < MIN_NAME_LENGTH, so it gets the name-length error.
                    if (field.isRequired) {
                        String firstName = binding.firstNameEdit.getText().toString();
                        String errorFirstName = InputValidator.validateNotEmpty(firstName);
                        if (errorFirstName != null) {
                            binding.firstNameLayout.setErrorEnabled(true);
                            binding.firstNameLayout.setError(errorFirstName);
                            allChecking = false;
                        } else if (firstName.length() < MIN_NAME_LENGTH) {
                            binding.firstNameLayout.setErrorEnabled(true);
                            binding.firstNameLayout.setError(getString(R.string.name_length_error, MIN_NAME_LENGTH));
                            allChecking = false;
                        } else {
                            binding.firstNameLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                case BIRTHDAY:
                    if (field.isRequired) {
                        // Only the text is checked. Typing is disabled, so the text can only come
                        // from setBirthday.
                        String birthdayText = binding.birthdayEdit.getText().toString();
                        String errorBirthdayText = InputValidator.validateNotEmpty(birthdayText);
                        if (errorBirthdayText != null) {
                            binding.birthdayLayout.setErrorEnabled(true);
                            binding.birthdayLayout.setError(errorBirthdayText);
                            allChecking = false;
                        } else {
                            binding.birthdayLayout.setErrorEnabled(false);
                        }
                    }
                    break;
                case EMAIL:
                    // A required email must be non-empty and then well formed; the format check
                    // runs only when the empty check passed.
                    if (field.isRequired) {
                        String email = binding.emailEdit.getText().toString();
                        String errorEmail = InputValidator.validateNotEmpty(email);
                        if (errorEmail == null) {
                            errorEmail = InputValidator.validateEmail(email);
                        }
                        if (errorEmail != null) {
                            binding.emailLayout.setErrorEnabled(true);
                            binding.emailLayout.setError(errorEmail);
                            allChecking = false;
                        } else {
                            binding.emailLayout.setErrorEnabled(false);
                        }
                    } else {
                        String email = binding.emailEdit.getText().toString();
                        // An optional email is checked for format only when something was typed,
                        // so an empty optional email passes.
                        String errorEmail = !TextUtils.isEmpty(email) ? InputValidator.validateEmail(email) : null;
                        if (errorEmail != null) {
                            binding.emailLayout.setErrorEnabled(true);
                            binding.emailLayout.setError(errorEmail);
                            allChecking = false;
                        } else {
                            binding.emailLayout.setErrorEnabled(false);
                        }
                    }
                    break;
            }
        }
        return allChecking;
    }

    /**
     * Sets helper text, not an error, so it hints without blocking. An empty field shows the
     * "cannot be empty" hint. Otherwise it shows whatever validateEmail returns for the current
     * text.
     */
    private void updateEmailHelper() {
        if (binding.emailEdit.length() == 0) {
            binding.emailLayout.setHelperText(getString(R.string.cannot_be_empty));
            return;
        }
        if (binding.emailEdit.getText() != null) {
            binding.emailLayout.setHelperText(InputValidator.validateEmail(binding.emailEdit.getText().toString()));
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    /**
     * Casts the host activity to AuthCallbacks; getActivity returns null when the fragment is
     * detached.
     */
    private AuthCallbacks getNavigator() {
        return (AuthCallbacks) getActivity();
    }

    private AuthActivityPresenter getAuthFlow() {
        // requireActivity throws if the fragment is not attached.
        return ((AuthActivity) requireActivity()).getPresenter();
    }

    private String getTextIfVisible(@Nullable EditText editText) {
        // Returns null when the view is missing, not VISIBLE (INVISIBLE or GONE) or has no parent.
        // Otherwise it returns the current text, which may be empty.
        if (editText == null || editText.getVisibility() != View.VISIBLE ||
                editText.getParent() == null) {
            return null;
        }
        return editText.getText().toString();
    }

    private void onRegisterClick(View v) {
        // Installed as the activity's action-button handler in onViewCreated.
        submitRegistration();
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        // The password helper is re-evaluated both when the field gains focus and when it loses
        // it.
        validatePassword();
    }

    private void onBirthdayClick(View v) {
        // Opens the picker preset to the date shown in the field. When parsing yields null, the
        // picker starts from the current day and month.
        String birthdayStr = getTextIfVisible(binding.birthdayEdit);
        showDatePicker(DateFormatter.parseDisplayDate(birthdayStr, true));
    }

    private void onBirthdayFocusChanged(View v, boolean hasFocus) {
        // Gaining focus opens the picker at once and installs a click listener, so later taps
        // while focused reopen it. Losing focus removes that listener.
        if (hasFocus) {
            String birthdayStr = getTextIfVisible(binding.birthdayEdit);
            showDatePicker(DateFormatter.parseDisplayDate(birthdayStr, true));
            v.setOnClickListener(this::onBirthdayClick);
        } else {
            v.setOnClickListener(null);
        }
        // Runs on every focus change, whether or not the description marks the birthday as
        // required.
        String errorBirthdayText = InputValidator.validateNotEmpty(binding.birthdayEdit.getText().toString());
        if (errorBirthdayText != null) {
            binding.birthdayLayout.setErrorEnabled(true);
            binding.birthdayLayout.setError(errorBirthdayText);
        } else {
            binding.birthdayLayout.setErrorEnabled(false);
        }
    }

    private void onCodePicked(CallingCodeInfo codeInfo) {
        // Changes only the phone field's region. submitRegistration reads the region again from
        // the picker when it parses the number.
        binding.phoneEdit.setRegion(codeInfo.regionCode);
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // Re-runs the empty-phone helper on both gaining and losing focus.
        validatePhone();
    }

    private void onFirstNameFocusChanged(View v, boolean hasFocus) {
        validateFirstName();
    }

    private void onLastNameFocusChanged(View v, boolean hasFocus) {
        // The "not required" hint appears only while the field has focus.
        if (hasFocus) {
            binding.lastNameLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.lastNameLayout.setHelperTextEnabled(false);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        // Re-runs the email helper on both gaining and losing focus.
        updateEmailHelper();
    }

    private void onOptionalEmailFocusChanged(View v, boolean hasFocus) {
        // For an optional email, the "not required" hint appears only while the field has focus.
        if (hasFocus) {
            binding.emailLayout.setHelperText(getString(R.string.helper_text_do_not_require));
        } else {
            binding.emailLayout.setHelperTextEnabled(false);
        }
    }

    private void onDatePicked(Calendar resultDate, DatePicker view, int year, int month, int day) {
        // resultDate is the UTC calendar captured in showDatePicker. set keeps its time of day,
        // and the month is zero-based, as the DatePicker listener supplies it. setBirthday then
        // replaces the year with 1904.
        resultDate.set(year, month, day);
        Date resultDateValue = resultDate.getTime();
        setBirthday(resultDateValue);
    }

    private void validateFirstName() {
        // Sets a helper hint, not an error: length 1 shows the hint, length 2 or more hides it.
        if (binding.firstNameEdit.length() < MIN_NAME_LENGTH) {
            binding.firstNameLayout.setHelperText(getString(R.string.name_length_error, MIN_NAME_LENGTH));
        } else {
            binding.firstNameLayout.setHelperTextEnabled(false);
        }
    }

    public static Fragment newInstance(@Nullable CustomerInfoDto customerInfo) {
        // Builds the fragment with its layout id stored under "layoutIdArg".
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_register);
        if (customerInfo != null) {
            // The shared Gson instance serializes the info so onCreate can read it back with the
            // same instance. A null argument stores nothing, which leaves customerInfo null.
            String customerInfoJson = JsonUtils.getGson().toJson(customerInfo);
            args.putString(EX_CUSTOMER_INFO, customerInfoJson);
        }
        registerFragment.setArguments(args);
        return registerFragment;
    }

    private void validatePassword() {
        // Uses a fixed limit of 6 for the helper hint, separate from
        // InputValidator.validatePassword used on submit. For example, 5 characters shows the hint
        // and 6 hide it.
        if (binding.passwordEdit.length() < 6) {
            binding.passwordLayout.setHelperText(getString(R.string.password_length_error,
                    6));
        } else {
            binding.passwordLayout.setHelperTextEnabled(false);
        }
    }

    private void validatePhone() {
        // Shows a hint while the phone field is empty and hides it as soon as anything is typed.
        if (binding.phoneEdit.length() == 0) {
            binding.phoneLayout.setHelperText(getString(R.string.cannot_be_empty));
        } else {
            binding.phoneLayout.setHelperTextEnabled(false);
        }
    }

    private void showDatePicker(@Nullable Date date) {
        // The calendar starts at the current moment in UTC and is overwritten by the given date,
        // if there is one. The listener captures the same calendar and reuses it in onDatePicked.
        final Calendar resultDate = Calendar.getInstance();
        resultDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (date != null) {
            resultDate.setTime(date);
        }

        // The dialog always opens on year 1904, taking month and day from the calendar, to match
        // how setBirthday stores the birthday.
        final CustomDatePickerDialog fromDatePickerDialog = new CustomDatePickerDialog(
                CertificateUtils.getDialogTheme(requireContext()),
                (view, year, month, day) -> onDatePicked(resultDate, view, year, month, day),
                1904,
                resultDate.get(Calendar.MONTH),
                resultDate.get(Calendar.DAY_OF_MONTH),
                true);

        // Limits the selectable date to the current moment.
        fromDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        fromDatePickerDialog.setTitle("");

        showDialog(fromDatePickerDialog);
        fromDatePickerDialog.show();
    }

    void submitRegistration() {
        // Validation comes first, so no progress is shown and nothing is read when any field
        // fails.
        if (!validateFields())
            return;

        // From here, the captcha paths and the failure paths hide the progress again. The direct
        // presenter calls do not hide it here.
        getNavigator().showProgress();
        hideKeyboard();

        // Fields that are not visible come back as null and are passed on as null.
        String email = getTextIfVisible(binding.emailEdit);
        String password = getTextIfVisible(binding.passwordEdit);
        String phone = getTextIfVisible(binding.phoneEdit);
        String firstName = getTextIfVisible(binding.firstNameEdit);
        String lastName = getTextIfVisible(binding.lastNameEdit);

        try {
            // The picker's region is the default for numbers typed without a country code. For
            // example, "040 1234567" with region FI parses and formats to "+358401234567". A
            // number that starts with '+' carries its own country code.
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phone,
                    binding.countryCodePicker.getPickedCallingCode().regionCode);
            String serverFormattedPhoneNumber = PhoneNumberUtil.getInstance().format(phoneNumber
                    , PhoneNumberUtil.PhoneNumberFormat.E164);
            // Phone-only registration sends just the phone and first name; email, password, last
            // name and birthday are dropped.
            if (Application.getInstance().getSettings().isPhoneOnlyRegistration()) {
                // The progress is hidden before the captcha flow takes over the screen.
                if (customerInfo.showCaptcha) {
                    getNavigator().hideProgress();
                    HCaptchaAuthFlow.submitRegistrationWithCaptcha(requireActivity(), getAuthFlow(),
                            null, null, serverFormattedPhoneNumber, firstName, null, null,
                            null);
                } else {
                    // Direct phone registration with no captcha step.
                    getAuthFlow().registerByPhone(
                            requireActivity(),
                            serverFormattedPhoneNumber, firstName, "", false);
                }
            } else {
                // Full registration sends every collected field, including the 1904-year birthday.
                if (customerInfo.showCaptcha) {
                    getNavigator().hideProgress();
                    HCaptchaAuthFlow.submitRegistrationWithCaptcha(requireActivity(), getAuthFlow(), email,
                            password, serverFormattedPhoneNumber, firstName,
                            lastName, birthday, RegistrationSource.UNKNOWN);
                } else {
                    // Direct full registration through the presenter, with no captcha step.
                    getAuthFlow().register(
                            requireActivity(),
                            email, password,
                            serverFormattedPhoneNumber, firstName, lastName, birthday,
                            RegistrationSource.UNKNOWN, " ", false);
                }
            }
        } catch (NumberParseException iae) {
            // A phone that cannot be parsed is shown as a phone error, and the progress is hidden
            // so the form can be edited again.
            binding.phoneLayout.setErrorEnabled(true);
            binding.phoneLayout.setError(getString(R.string.phone_not_valid));
            getNavigator().hideProgress();
        } catch (Exception ex) {
            // Any other failure is logged, and the progress is hidden so it does not stay on
            // screen.
            AppLogger.logException(ex);
            getNavigator().hideProgress();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String customerInfoStr = args.getString(EX_CUSTOMER_INFO);
            if (!TextUtils.isEmpty(customerInfoStr)) {
                customerInfo = JsonUtils.getGson().fromJson(customerInfoStr, CustomerInfoDto.class);
            }
        }

        Analytics.logEvent(FirebaseEvent.FUNNEL_STEP_REGISTRATION);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding is set first because every later step and listener uses it.
        binding = RegisterBinding.bind(view);
        // The action button lives on the activity and is pointed at this form's submit handler.
        getNavigator().setActionButton(getString(R.string.register_button), this::onRegisterClick);
        getNavigator().hideProgress();
        getNavigator().setActionButtonVisible(true);
        Drawable dateIcon = DrawableUtils.getTintedDrawableRes(R.drawable.ic_calendar, R.color.line_normal);
        binding.backButton.setOnClickListener(this::onBackClick);

        binding.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, dateIcon, null);
        // With no key listener the field cannot be typed in, so only the date picker sets its
        // text.
        binding.birthdayEdit.setKeyListener(null);
        binding.birthdayEdit.setOnFocusChangeListener(this::onBirthdayFocusChanged);

        // Picker and phone field start with the same region from the region provider, so
        // formatting and parsing agree.
        binding.countryCodePicker.setVisibility(CertificateUtils.isCountryPickerEnabled() ? View.VISIBLE : View.GONE);
        String cca2 = Application.getInstance().getRegionProvider().getCountryCode();
        binding.countryCodePicker.setCodeByCca2(cca2);
        binding.phoneEdit.setRegion(cca2);
        binding.countryCodePicker.setOnCodePickedListener(this::onCodePicked);

        CustomerPrefill prefill = getAuthFlow().getPrefill();
        if (prefill != null) {
            // Without a country picker, the prefilled phone is shown exactly as given.
            if (!CertificateUtils.isCountryPickerEnabled()) {
                binding.phoneEdit.setText(prefill.getPhone());
            } else {
                try {
                    // With no default region, the prefill must be in international '+' form to
                    // parse. Its region then replaces the default, and the number is shown in
                    // national form, for example "+358401234567" as "040 1234567". A parse failure
                    // is logged and leaves the field empty.
                    Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(prefill.getPhone(), null);
                    String prefillCca2 = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
                    if (!TextUtils.isEmpty(prefillCca2)) {
                        binding.countryCodePicker.setCodeByCca2(prefillCca2);
                        binding.phoneEdit.setRegion(prefillCca2);
                    }
                    binding.phoneEdit.setText(PhoneNumberUtil.getInstance().format(phoneNumber,
                            PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
                } catch (NumberParseException ex) {
                    AppLogger.logException(ex);
                }
            }
        }

        if (customerInfo != null) {
            // The container is rebuilt in the description's order. Each field type must appear at
            // most once, because adding a view that already has a parent throws.
            binding.fieldsContainer.removeAllViews();
            List<CustomerInfoFieldDto> fields = customerInfo.fields;
            if (fields != null && !fields.isEmpty()) {
                for (CustomerInfoFieldDto field : customerInfo.fields) {
                    switch (field.type) {
                        case EMAIL:
                            binding.fieldsContainer.addView(binding.emailLayout);
                            // The field's value from the description is the initial text.
                            binding.emailEdit.setText(field.value);
                            binding.emailLayout.setHint(R.string.email_hint);
                            if (field.isRequired) {
                                // A required email gets a live helper on every text change. An
                                // optional one only shows the "not required" hint while focused.
                                binding.emailEdit.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                            int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                            int before, int count) {
                                        updateEmailHelper();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                binding.emailEdit.setOnFocusChangeListener(this::onEmailFocusChanged);
                            } else {
                                binding.emailEdit.setOnFocusChangeListener(this::onOptionalEmailFocusChanged);
                            }
                            break;
                        case LAST_NAME:
                            binding.fieldsContainer.addView(binding.lastNameLayout);
                            binding.lastNameEdit.setText(field.value);
                            binding.lastNameLayout.setHint(R.string.last_name_hint);
                            binding.lastNameEdit.setOnFocusChangeListener(this::onLastNameFocusChanged);
                            break;
                        case FIRST_NAME:
                            binding.fieldsContainer.addView(binding.firstNameLayout);
                            binding.firstNameEdit.setText(field.value);
                            binding.firstNameLayout.setHint(R.string.first_name_hint);
                            // The live first-name helper is installed whatever the field's
                            // required flag says.
                            binding.firstNameEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
                                    validateFirstName();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.firstNameEdit.setOnFocusChangeListener(this::onFirstNameFocusChanged);
                            break;
                        case BIRTHDAY:
                            binding.fieldsContainer.addView(binding.birthdayLayout);
                            // A non-empty value is parsed as an ISO date. An empty one leaves the
                            // birthday blank, although setBirthday still clears its error.
                            Date date = !TextUtils.isEmpty(field.value) ?
                                    DateFormatter.parseIsoDate(field.value) : null;
                            setBirthday(date);
                            binding.birthdayLayout.setHint(R.string.birthday_hint);
                            break;
                        case PASSWORD:
                            // The password gets no initial value from the description.
                            binding.fieldsContainer.addView(binding.passwordLayout);
                            binding.passwordLayout.setHint(R.string.password_hint);
                            binding.passwordEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
                                    validatePassword();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.passwordEdit.setOnFocusChangeListener(this::onPasswordFocusChanged);
                            break;
                        case PHONE:
                            // The country picker is added before the phone layout so it sits above
                            // it, keeping the visibility set earlier. The phone text comes from
                            // the prefill, not from the description's value.
                            binding.fieldsContainer.addView(binding.countryCodePicker);
                            binding.fieldsContainer.addView(binding.phoneLayout);
                            binding.phoneLayout.setHint(R.string.homephone_hint);
                            binding.phoneEdit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                        int count) {
                                    validatePhone();
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            binding.phoneEdit.setOnFocusChangeListener(this::onPhoneFocusChanged);
                            break;
                    }
                }
            }
        }
    }
}
