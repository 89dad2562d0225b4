/*
 * Builds a Compose screen for entering the reset code and a new password. The SMS, phone-call or
 * Telegram view is picked by the confirmation way the presenter holds. onCreate reads the phone,
 * way and options from the host's presenter and sets up an AuthViewModel with the code check and
 * the confirmation request id from the arguments. onCreateView then only chooses which view to
 * show.
 */
package com.mirotra.customer.core.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import af.AuthActivityPresenterProvider
import authcallbacks.AuthCallbacks
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.view.PhoneCallCodeResetPassView
import com.mirotra.customer.core.auth.view.SmsResetPassView
import com.mirotra.customer.core.auth.view.TelegramResetPassView
import com.mirotra.customer.core.auth.viewModel.AuthViewModel
import com.mirotra.customer.core.common.application.Application
import confirmation.ConfirmationCheckType

/**
 * A new password, confirmed by the reset code of the confirmation request given (tokenId), on the
 * screen of the way the code was sent: SMS, a phone call or Telegram. The customer is then signed
 * in with the new password.
 */
class SetNewPasswordFragment : Fragment() {

    private lateinit var viewModel: AuthViewModel
    private lateinit var type: ConfirmationTypeEnum

    /**
     * Read again on each use from the current activity, which must implement AuthCallbacks.
     */
    private val host: AuthCallbacks
        get() = requireActivity() as AuthCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = (requireActivity() as AuthActivityPresenterProvider).authActivityPresenter
        val phone = presenter.prefill.phone
        type = presenter.confirmationType
        // The same prefilled phone fills both leading arguments, and only the code check is
        // requested.
        viewModel = AuthViewModel(phone, phone, presenter.confirmationOptions, listOf(ConfirmationCheckType.CODE),
            Application.getSharedComponent().getAuthApi())
        // Null when newInstance got a null tokenId; requireArguments throws if the fragment was
        // made without newInstance.
        viewModel.confirmationRequestId = requireArguments().getString(ARG_TOKEN_ID)
        // True only for SMS; phone call, Telegram and every other way set it to false.
        viewModel.setSmsSelected(type == ConfirmationTypeEnum.SMS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Both back actions of the views lead to the activity's own back handling.
                val back = { requireActivity().onBackPressed() }
                // Any way other than phone call or Telegram, SMS included, gets the SMS view.
                when (type) {
                    ConfirmationTypeEnum.PHONE_CALL -> PhoneCallCodeResetPassView(viewModel, back, back)
                    // This view also receives host, whose onConfirmed default treats a Telegram
                    // confirmation as a verified code.
                    ConfirmationTypeEnum.TELEGRAM -> TelegramResetPassView(viewModel, "", ConfirmationCheckType.CODE, back, host)
                    else -> SmsResetPassView(viewModel, back)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Hidden on every resume, so a bottom button left by an earlier step does not stay over
        // this screen.
        host.hideBottomButton()
    }

    companion object {
        private const val ARG_TOKEN_ID = "token_id"

        @JvmStatic
        fun newInstance(tokenId: String?): SetNewPasswordFragment =
            SetNewPasswordFragment().apply {
                arguments = Bundle().apply { putString(ARG_TOKEN_ID, tokenId) }
            }
    }
}
