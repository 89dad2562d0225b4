/*
 * Runs an SBP payment screen in Compose. It loads the order through the activity-scoped view model
 * and starts an order payment, then fetches a bank list and fills each bank's link template with
 * the QR id. Tapping a bank opens its app and starts a status check. A successful check, or a paid
 * push for the same order, finishes the order through the activity's presenter. The lifecycle
 * observer resumes and pauses the processor's listening on start and stop. orderId and storeId are
 * set in startPayment and must exist before mapOrderToPayment, checkPaymentStatus or
 * launchSbpPayment, which unwrap them with !!.
 */
package com.mirotra.customer.core.payment.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.base.fragments.BaseFragment
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.ViewState
import com.mirotra.customer.core.common.network.ApiHelper
import com.mirotra.customer.core.common.push.PushNotificationHub
import com.mirotra.customer.core.common.utils.ResourceStrings
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload
import com.mirotra.customer.core.payment.injection.PaymentPresenterProvider
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter
import com.mirotra.customer.core.payment.injection.views.PaymentScreen
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel
import com.mirotra.customer.core.payment.network.dtos.SbpBankMember
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor
import com.yumasoft.ypos.tilitesto.customer.R

class SbpPaymentFragment : BaseFragment(), PushNotificationHub.OrderStatusListener {
    private lateinit var viewModel: PaymentDetailsViewModel
    private lateinit var sbpPaymentProcessor: SbpPaymentProcessor

    /**
     * The screen recomposes on each assignment: Idle once banks arrive, ErrorState on failure, and
     * Loading again after a bank app opens.
     */
    private val paymentState = mutableStateOf<ViewState>(ViewState.Loading.INSTANCE)
    /**
     * Observable list read by the Compose screen; requestQrCode clears it before adding, so a
     * repeated load does not duplicate banks.
     */
    private val banks = mutableStateListOf<SbpBankMember>()

    private var orderId: String? = null
    private var storeId: String? = null
    /**
     * Set on the first onStart and never cleared, so onStop pauses listening only after the
     * processor has been resumed at least once.
     */
    private var started = false
    
    override fun getLogTag(): String = "SbpPaymentFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { PaymentScreen(paymentState.value, banks, ::openBankAppUrl, ::startPayment, ::handleBack) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back handler is registered only on API 30 and newer, and is bound to this fragment's
        // lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = handleBack()
            })
        }

        sbpPaymentProcessor = SbpPaymentProcessor()
        lifecycle.addObserver(SbpLifecycleObserver())

        startPayment()
        // Registers for order status pushes using whatever orderId holds at this moment.
        PushNotificationHub.getInstance().registerOrderListener(orderId, this)
    }

    override fun onOrderStatusChanged(payload: OrderStatusChangedPayload) {
        //Handle order status change
        if (activity == null) return
        // Case is ignored, so "ABC" matches "abc"; a null orderId compared with a non-null payload
        // id gives false.
        if (orderId.equals(payload.orderId, ignoreCase = true)) {
            if (payload.payStatus == OrderDto.PaymentStatus.PAID) {
                // Posting to the view runs the update on the UI thread, and nothing runs if the
                // view is already gone.
                view?.post {
                    viewModel.setWebPaymentInProgress(false)
                    presenter.finishOrder()
                }
            }
        }
    }

    private fun startPayment() {
        // Reset UI state
        paymentState.value = ViewState.Idle.INSTANCE

        // Activity-scoped, so the tips amount and payment instrument read in mapOrderToPayment
        // come from the same instance the host activity uses.
        viewModel = ViewModelProvider(requireActivity())[PaymentDetailsViewModel::class.java]
        // doOnSuccess stores the ids before flatMap runs, which mapOrderToPayment needs for its !!
        // unwraps.
        viewModel.loadOrder(true, false)
            .doOnSuccess { order ->
                orderId = order.orderId
                storeId = order.store.id
            }.flatMap {
                mapOrderToPayment()
            }.subscribe(
                { sbpPayment ->
                    val qrUrl = sbpPayment.qrUrl ?: return@subscribe
                    requestQrCode(qrUrl)
                },
                { error -> showOrderError(error) },
            )
    }

    private fun requestQrCode(qrUrl: String) {
        Application.getInstance().appComponent.getSbpApi("qr", "yuma", "android")
            .subscribe(
                { sbpResponse ->
                    val qrId = Uri.parse(qrUrl).pathSegments.firstOrNull().orEmpty()
                    banks.clear()
                    // Each bank template has {QRC_ID} replaced by the QR id and {QUERY_STRING}
                    // removed entirely.
                    banks.addAll(sbpResponse.banks.map { bank ->
                        bank.copy(url = bank.url
                            .replace("{QRC_ID}", qrId)
                            .replace("{QUERY_STRING}", "")
                        )
                    })
                    paymentState.value = ViewState.Idle.INSTANCE
                },
                { error -> showQrLoadError(error) }
            )
    }

    /**
     * Throws if called before startPayment's doOnSuccess has stored both ids.
     */
    private fun mapOrderToPayment() = sbpPaymentProcessor.startOrderPayment(
        orderId!!, storeId!!, viewModel.tipsAmount.value, viewModel.paymentInstrument.value
    )

    private fun showOrderError(error: Throwable) {
        // Only the title of the built message reaches the screen and presenter.
        val errorMessage = ApiHelper.buildErrorMessageForFragment(error, this)
        showPaymentError(errorMessage.title)
    }

    private fun showQrLoadError(error: Throwable) {
        paymentState.value = ViewState.ErrorState("${getString(R.string.error)}: ${error.message}")
    }

    private fun openBankAppUrl(url: String) {
        // The outer catch covers parse and context failures as screen errors; the inner one
        // handles only a missing app, with a toast and no state change.
        try {
            val context = requireContext()
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            try {
                startActivity(intent)
                // Loading is set only after the launch call returns without throwing, so a missing
                // app never leaves the spinner showing.
                paymentState.value = ViewState.Loading.INSTANCE
                checkPaymentStatus()
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(context, getString(R.string.error_app_not_installed), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            showPaymentError("${getString(R.string.error)}: ${e.message}")
        }
    }

    private fun checkPaymentStatus() {
        // Success finishes the order, failure clears the presenter message, and an error is shown
        // on both the screen and the presenter.
        sbpPaymentProcessor.checkStatus(orderId!!, storeId!!, object : SbpPaymentProcessor.SbpPaymentCallback {
            override fun onSucceeded() {
                presenter.finishOrder()
            }

            override fun onFailed() {
                resetPresenterError()
            }

            override fun onError(errorMessage: String) {
                showPaymentError(errorMessage)
            }
        })
    }

    private fun launchSbpPayment() {
        val context = requireContext()
        sbpPaymentProcessor.payWithSbp(context, orderId!!, storeId!!, object : SbpPaymentProcessor.SbpPaymentCallback {
            override fun onSucceeded() {
                resetPresenterError()
            }

            override fun onFailed() {
                presenter.showMessage(ResourceStrings.get(R.string.payment_failed_title))
            }

            override fun onError(errorMessage: String) {
                showPaymentError(errorMessage)
            }
        })
    }

    /**
     * Back presses from the dispatcher and from the screen both start payWithSbp instead of
     * leaving the screen.
     */
    private fun handleBack() {
        launchSbpPayment()
    }

    private fun resetPresenterError() {
        // Passing null clears any message the presenter is showing.
        presenter.showMessage(null)
    }

    private fun showPaymentError(message: String) {
        // The error is shown in the Compose state as well as through the presenter.
        paymentState.value = ViewState.ErrorState(message)
        presenter.showMessage(message)
    }

    /**
     * Looked up on each access; the host activity must implement PaymentPresenterProvider, or the
     * cast throws ClassCastException.
     */
    private val presenter: PaymentPresenter
        get() = (requireActivity() as PaymentPresenterProvider).presenter

    private inner class SbpLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            started = true
            // Marks the first start before resuming, so a later onStop knows listening was begun.
            sbpPaymentProcessor.resumeListening()
        }

        override fun onStop(owner: LifecycleOwner) {
            if (started) {
                sbpPaymentProcessor.pauseListening()
            }
        }
    }

    companion object {
        fun create() = SbpPaymentFragment()
    }
}
