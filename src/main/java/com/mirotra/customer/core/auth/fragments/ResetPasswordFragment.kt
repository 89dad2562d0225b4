/*
 * Shows a password reset form that collects a phone number, an SMS code, a new password and its
 * confirmation, and passes valid input to the auth presenter. onViewCreated binds the views and
 * sets the default region. It pre-fills the phone from the "phone_number" argument, attaches live
 * helper-text checks to each field, puts a reset button into the host activity and starts SMS user
 * consent with an SMS receiver. Tapping that button runs submit, which validates every field,
 * converts the phone to E.164, checks that the passwords match and then calls resetPassword.
 * onActivityResult fills the code field from a consented SMS, and onDestroyView unregisters the
 * receiver.
 */
package com.mirotra.customer.core.auth.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AppLogger
import com.mirotra.customer.core.common.helpers.InputValidator
import com.mirotra.customer.core.common.helpers.Toasts
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.common.utils.StringUtils
import com.yumasoft.ypos.tilitesto.customer.R
import af.AuthActivityPresenterProvider
import presenters.AuthActivityPresenter
import authcallbacks.AuthCallbacks
import xf.SmsReceiver
import yf.ResetPasswordBinding

/**
 * The host activity must implement both AuthCallbacks and AuthActivityPresenterProvider, because
 * host and presenter cast it on every access and throw otherwise.
 */
class ResetPasswordFragment : BaseFragment() {

    companion object {
        private const val TAG = "ResetPasswordFragment"

        @JvmStatic
        fun newInstance(phoneNumber: String?): Fragment {
            val fragment = ResetPasswordFragment()
            val args = Bundle()
            args.putInt("layoutIdArg", R.layout.auth_f_reset_password)
            args.putString("phone_number", phoneNumber)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Set in onViewCreated and not cleared afterwards. Every validator uses it with !!, so they
     * may run only after the view has been created.
     */
    private var binding: ResetPasswordBinding? = null

    /**
     * Blocks re-entry into submit. It is set just before resetPassword and cleared as soon as that
     * call returns, so it only covers the span of that call.
     */
    private var submitting = false

    /**
     * Kept so that onDestroyView unregisters the same instance that onViewCreated registered.
     */
    private var smsReceiver: SmsReceiver? = null

    /**
     * Read through `activity`, which is null once the fragment is detached, so the cast then
     * throws.
     */
    private val host: AuthCallbacks
        get() = activity as AuthCallbacks

    private val presenter: AuthActivityPresenter
        get() = (requireActivity() as AuthActivityPresenterProvider).authActivityPresenter

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        binding = ResetPasswordBinding.bind(view).apply {
            // This two-letter region code selects the picker's calling code and also sets the
            // phone input's region.
            val defaultCountryCode = Application.getSharedComponent().getCountryInfo().cca2
            callingCodePicker.setCodeByCca2(defaultCountryCode)

            phoneInput.setRegion(defaultCountryCode)
            // When the picker is hidden, the region stays at the default and submit still parses
            // against it.
            callingCodePicker.setVisibility(if (CertificateUtils.isPhoneFeatureEnabled()) View.VISIBLE else View.GONE)
            // Switching the region here changes the region submit passes to the parser.
            callingCodePicker.setOnCodePickedListener {
                phoneInput.setRegion(it.regionCode)
            }

            val userPhone = args!!.getString("phone_number")
            if (!TextUtils.isEmpty(userPhone)) {
                // With the feature off, the stored value is shown unchanged. With it on, the
                // number is parsed with no default region, so it must start with '+'. For example,
                // "+14155550123" gives region US and is shown as "(415) 555-0123".
                if (!CertificateUtils.isPhoneFeatureEnabled()) {
                    phoneInput.setText(userPhone)
                } else {
                    try {
                        val numberProto = PhoneNumberUtil.getInstance().parse(userPhone, null)
                        val regionCode =
                            PhoneNumberUtil.getInstance().getRegionCodeForNumber(numberProto)
                        // getRegionCodeForNumber returns null when no single region matches, and
                        // then the default region is kept.
                        if (!TextUtils.isEmpty(regionCode)) {
                            callingCodePicker.setCodeByCca2(regionCode)
                            phoneInput.setRegion(regionCode)
                        }
                        phoneInput.setText(
                            PhoneNumberUtil.getInstance().format(numberProto, PhoneNumberFormat.NATIONAL)
                        )
                    } catch (e: NumberParseException) {
                        // An unparsable value, such as one without a leading '+', leaves the field
                        // empty and shows the invalid-phone error.
                        AppLogger.logException(e)
                        phoneLayout.isErrorEnabled = true
                        phoneLayout.error = getString(R.string.phone_not_valid)
                    }
                }
            }

            phoneInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Clears any error that submit set as soon as the user edits, leaving only the
                    // emptiness hint.
                    phoneLayout.isErrorEnabled = false
                    validatePhone()
                }

                override fun afterTextChanged(s: Editable) {

                }
            })
            // Runs on both gaining and losing focus, because the focus flag is ignored.
            phoneInput.setOnFocusChangeListener { _, _ -> validatePhone() }

            codeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    codeLayout.isErrorEnabled = false
                    validateCode()
                }

            })
            codeInput.setOnFocusChangeListener { _, _ -> validateCode() }

            passwordInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    validatePassword()
                }

            })
            passwordInput.setOnFocusChangeListener { _, _ -> validatePassword() }

            confirmPasswordInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    validateConfirmPassword()
                }

            })
            confirmPasswordInput.setOnFocusChangeListener { _, _ -> validateConfirmPassword() }
        }

        // The button belongs to the host activity, and this listener is the only path from it into
        // submit.
        host.setActionButton(getString(R.string.reset), View.OnClickListener {
            submit()
        })

        host.hideLoading()
        host.setBackEnabled(true)

        val client = SmsRetriever.getClient(requireContext())
        // A null sender means a message from any sender may trigger the consent prompt.
        client.startSmsUserConsent(null)

        // From API 34 a receiver registered at runtime must declare its export flag; the action is
        // sent by another app, so it is exported and only senders holding the SMS retriever send
        // permission can deliver it.
        val receiver = SmsReceiver(requireActivity())
        smsReceiver = receiver
        if (Build.VERSION.SDK_INT >= 34) {
            requireActivity().registerReceiver(
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            // On older versions the two-argument overload registers the receiver with no sender
            // permission.
            requireActivity().registerReceiver(
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            )
        }
    }

    override fun onDestroyView() {
        // The activity is still attached during onDestroyView. Nulling the field stops a second
        // pass from unregistering twice.
        smsReceiver?.let { requireActivity().unregisterReceiver(it) }
        smsReceiver = null
        super.onDestroyView()
    }

    /**
     * Shows a "cannot be empty" hint while the field is empty and hides helper text otherwise. It
     * never blocks submission.
     */
    private fun validatePhone() {
        val phone = binding!!.phoneInput.getText().toString()
        if (phone.isEmpty()) {
            binding!!.phoneLayout.setHelperText(getString(R.string.cannot_be_empty))
        } else {
            binding!!.phoneLayout.setHelperTextEnabled(false)
        }
    }

    private fun validateCode() {
        val code = binding!!.codeInput.getText().toString()
        if (code.isEmpty()) {
            binding!!.codeLayout.setHelperText(getString(R.string.cannot_be_empty))
        } else {
            binding!!.codeLayout.setHelperTextEnabled(false)
        }
    }

    private fun validatePassword() {
        // length() counts the characters in the field. Five characters show the hint, with 6 as
        // its format argument, and six characters hide it.
        if (binding!!.passwordInput.length() < 6) {
            binding!!.passwordLayout.setHelperText(
                getString(
                    R.string.password_length_error,
                    6
                )
            )
        } else {
            binding!!.passwordLayout.setHelperTextEnabled(false)
        }
    }

    /**
     * Applies the same length rule to the confirmation field only. Whether the two passwords match
     * is checked in submit.
     */
    private fun validateConfirmPassword() {
        if (binding!!.confirmPasswordInput.length() < 6) {
            binding!!.confirmPasswordLayout.setHelperText(
                getString(
                    R.string.password_length_error,
                    6)
            )
        } else {
            binding!!.confirmPasswordLayout.setHelperTextEnabled(false)
        }
    }

    /**
     * Runs every check rather than stopping at the first, so all field errors appear at once. It
     * returns false if the code is empty or if either password fails
     * InputValidator.validatePassword.
     */
    private fun validateInputs(): Boolean {
        val code = binding!!.codeInput.getText().toString()
        val password = binding!!.passwordInput.getText().toString()
        val confirmPassword = binding!!.confirmPasswordInput.getText().toString()
        // Trimming every character up to ' ' strips spaces and control characters at both ends, as
        // Java's String.trim does.
        val enteredPhone = binding!!.phoneInput.getText().toString().trim { it <= ' ' }
        var isValid = true

        // A blank phone only shows an error; it does not fail validation
        if (StringUtils.isBlank(enteredPhone)) {
            binding!!.phoneLayout.setErrorEnabled(true)
            binding!!.phoneLayout.setError(getString(R.string.cannot_be_empty))
        }

        var error = InputValidator.validateNotEmpty(code)
        if (error != null) {
            binding!!.codeLayout.setErrorEnabled(true)
            binding!!.codeLayout.setError(error)
            isValid = false
        }

        error = InputValidator.validatePassword(password)
        if (error != null) {
            binding!!.passwordLayout.setErrorEnabled(true)
            binding!!.passwordLayout.setError(error)
            isValid = false
        }

        error = InputValidator.validatePassword(confirmPassword)
        if (error != null) {
            binding!!.confirmPasswordLayout.setErrorEnabled(true)
            binding!!.confirmPasswordLayout.setError(error)
            isValid = false
        }

        return isValid
    }

    private fun submit() {
        // Ignores a tap that arrives while a resetPassword call is in progress.
        if (submitting) return

        val code = binding!!.codeInput.getText().toString()
        val password = binding!!.passwordInput.getText().toString()
        val confirmPassword = binding!!.confirmPasswordInput.getText().toString()
        val enteredPhone = binding!!.phoneInput.getText().toString().trim { it <= ' ' }

        // Errors for each field are shown inside validateInputs, so a false result needs no
        // further handling here.
        if (validateInputs()) {
            try {
                // Parses against the picker's region. With region US, "4155550123" becomes
                // "+14155550123", while input starting with '+' ignores the region. A parse
                // failure jumps to the catch below.
                val formattedPhone = PhoneNumberUtil.getInstance().format(
                    PhoneNumberUtil.getInstance()
                        .parse(enteredPhone, binding!!.callingCodePicker.pickedCallingCode.regionCode),
                    PhoneNumberFormat.E164
                )

                if (StringUtils.isBlank(enteredPhone)) {
                    binding!!.phoneLayout.setErrorEnabled(true)
                    binding!!.phoneLayout.setError(getString(R.string.cannot_be_empty))
                }

                // On a mismatch, both fields are marked and a toast is shown. The method returns
                // before loading is shown, so the user can edit and tap again.
                if (password != confirmPassword) {
                    binding!!.passwordLayout.setErrorEnabled(true)
                    binding!!.passwordLayout.setError(getString(R.string.passwords_dont_match))
                    binding!!.confirmPasswordLayout.setErrorEnabled(true)
                    binding!!.confirmPasswordLayout.setError(getString(R.string.passwords_dont_match))
                    Toasts.showToast(requireContext(), R.string.passwords_dont_match)
                    return
                }

                // Loading is shown before the call. In this method it is hidden again only on the
                // parse-error path.
                submitting = true
                host.showLoading()
                presenter.resetPassword(
                    requireActivity(),
                    formattedPhone,
                    code,
                    password,
                    null
                )
                submitting = false
            } catch (e: NumberParseException) {
                // Marks the phone field invalid and hides loading, leaving the other fields as
                // they are.
                binding!!.phoneLayout.setErrorEnabled(true)
                binding!!.phoneLayout.setError(getString(R.string.phone_not_valid))
                host.hideLoading()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 4000: result of the SMS user consent request
        if (requestCode == 4000) {
            if (resultCode == Activity.RESULT_OK) {
                // Get SMS message content
                val message = data!!.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    //Extract the code from message and fill it in text field
                    val code = message.replace("\\D+".toRegex(), "")
                    binding!!.codeInput.setText(code)
                }
            }
        }
    }
}
