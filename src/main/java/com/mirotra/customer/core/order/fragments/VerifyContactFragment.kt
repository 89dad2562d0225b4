/*
 * Runs the phone confirmation dialog. On creation it loads the signed-in profile, puts its phone
 * in a PhoneVerificationViewModel and asks for a code. It then shows either the SMS entry form or
 * the Telegram waiting view, depending on the confirmation request the view model holds. Both
 * views end through finish, which reports the outcome to the parent fragment, else the activity,
 * and dismisses the dialog.
 */
package com.mirotra.customer.core.order.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.base.fragments.BaseDialogFragment
import com.mirotra.customer.core.common.network.ApiHelper
import com.mirotra.customer.core.order.view.VerifySmsEntryView
import com.mirotra.customer.core.order.view.VerifyTelegramView
import confirmation.ConfirmationCheckType
import com.mirotra.customer.core.order.viewModel.PhoneVerificationViewModel
import profile.network.ProfileApiImpl
import responses.ProfileResponse

/**
 * Confirms the customer's phone with a code sent by SMS (or in Telegram, where the server sends it
 * there), as a dialog over the screen that needs
 * it (sign-in, order history, address saving, the order). The screen (parent fragment, else the
 * activity) is told the outcome through VerifyContactListener.
 */
class VerifyContactFragment : BaseDialogFragment() {

    /** Told whether the phone was confirmed (false when the user gave up). */
    interface VerifyContactListener {
        fun onVerifyContactResult(fragment: VerifyContactFragment, verified: Boolean)
    }

    /**
     * Set in onCreate, before onCreateView builds the Compose content that reads it.
     */
    private lateinit var viewModel: PhoneVerificationViewModel

    override fun getLogTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its state outlive a configuration change
        // while the dialog lives.
        viewModel = ViewModelProvider(this)[PhoneVerificationViewModel::class.java]
        // The code goes to the phone of the signed-in profile.
        ProfileApiImpl().getProfile().x({ response ->
            viewModel.setPhone((response as ProfileResponse).result?.getPhone())
            // isAdded guards against the callback arriving after the dialog was removed, when
            // requireContext would throw. The code request is sent only once the phone is known.
            if (isAdded) viewModel.resendSms(viewModel.getPhoneNumber(), requireContext())
        }, { error -> if (isAdded) ApiHelper.showErrorDialog(error as Throwable, requireContext()) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // A code sent through Telegram is confirmed there: the Telegram view waits for the server.
                if (viewModel.getConfirmationRequest().collectAsState().value?.isTelegram() == true) {
                    VerifyTelegramView(viewModel, "", ConfirmationCheckType.NO_CODE, onBackClick = { finish(false) }, closeView = { finish(true) })
                } else {
                    // Back reports the phone as not confirmed and closes; Continue closes only on
                    // a confirmed result.
                    VerifySmsEntryView(
                        // A code the server refused stays on the form with its message.
                        onContinueClick = { verified -> if (verified) finish(true) },
                        viewModel = viewModel,
                        onBackClick = { finish(false) }
                    )
                }
            }
        }

    private fun finish(verified: Boolean) {
        // The parent fragment takes precedence over the activity. If neither implements the
        // listener, the dialog still closes and nobody is told.
        val listener = (parentFragment as? VerifyContactListener) ?: (activity as? VerifyContactListener)
        listener?.onVerifyContactResult(this, verified)
        // dismissAllowingStateLoss lets the dialog close even when a callback arrives after the
        // host has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "VerifyContactFragment"

        @JvmStatic
        fun newInstance(signingIn: Boolean, retryAfterVerify: Boolean): VerifyContactFragment =
            VerifyContactFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("signing_in", signingIn)
                    putBoolean("retry_after_verify", retryAfterVerify)
                }
            }
    }
}
