/*
 * Runs an order's online payment in one of two modes, chosen by the "sbp" argument. In the first
 * mode the payment URL opens in an external app and the order status is polled. In the second a
 * payment web form loads in the embedded WebView and its redirects are watched. Once the view is
 * created, the activity-scoped PaymentDetailsViewModel loads the order, readOrder stores the ids
 * and registers for push updates, createPaymentObservable asks the chosen processor for payment
 * info, and the result goes to openPaymentUrl or loadWebForm. Every ending (finish, cancel, error,
 * or a PAID push) clears redirectUrl and the in-progress flag and hands control to the activity's
 * PaymentPresenter.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.push.PushNotificationHub;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.mirotra.customer.core.payment.errors.WebFormPaymentException;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.OrderPaymentInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;

import reactive.Deferred;
import databinding.PaymentFragmentBinding;
import providers.PaymentComponentProvider;

/**
 * Unified fragment for deeplink and webForm payments.
 * <p>
 *     Distinguish each of payment mode by checking <i>isSbp</i> args
 * </p>
 */
public class OnlinePaymentFragment extends BaseFragment implements PushNotificationHub.OrderStatusListener{

    private static final String LOG_TAG = "OnlinePaymentFragment";

    private PaymentFragmentBinding binding;
    /**
     * Switches between loading_ui, the WebView as content, and error_ui; built in onViewCreated
     * and also driven by handleRedirect and PaymentWebViewClient.
     */
    ViewStateSwitcher stateManager;
    TextView errorLabel;
    TextView statusLabel;

    // Payment Processor
    private PaymentDetailsViewModel paymentViewModel;
    /**
     * Null until readOrder runs on the loaded order; every processor call uses it, and push
     * payloads are matched against it.
     */
    private String orderId;
    private String storeId;
    /**
     * Set only in web-form mode, from the order's store; loadWebForm and handleRedirect depend on
     * it.
     */
    private PaymentProcessor paymentProcessor;
    /**
     * Store hash passed to saveInstrument when a redirect yields a reusable instrument.
     */
    private String paymentProcessorHash;

    // state
    private String redirectUrl;
    /**
     * Volatile because the JavaScript bridge writes it on a WebView background thread while
     * handleRedirect reads it on the main thread.
     */
    private volatile String transactionId;
    /**
     * While true, handleRedirect ignores the next page start once and clears the flag; loadWebForm
     * sets it to order.usePost, so the first page start of a POSTed form is never treated as the
     * return redirect.
     */
    private boolean skipNextRedirect = true;
    private boolean isSbp = false;
    /**
     * Set on the first onResume, so SbpLifecycleObserver forwards onPause to the processor only
     * after it has been resumed at least once.
     */
    private boolean resumed = false;

    /**
     * Web-form mode: no "sbp" argument is stored, so args.getBoolean("sbp") reads false in
     * onViewCreated.
     */
    public static OnlinePaymentFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);

        OnlinePaymentFragment result = new OnlinePaymentFragment();
        result.setArguments(args);
        return result;
    }

    /**
     * External-app mode when sbp is true; the Boolean is unboxed by putBoolean.
     */
    public static OnlinePaymentFragment newSbpInstance(Boolean sbp) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f);
        args.putBoolean("sbp", sbp);

        OnlinePaymentFragment result = new OnlinePaymentFragment();
        result.setArguments(args);
        return result;
    }

    /**
     * Created in onViewCreated only when isSbp is true.
     */
    private SbpPaymentProcessor sbpProcessor;

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    @Override
    protected void onViewReady(final View contentView) {
        errorLabel = findViewById(R.id.error_label);
    }

    /**
     * Clearing redirectUrl keeps a late page start from matching it, and the WebView is destroyed
     * with the fragment's attachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        redirectUrl = null;
        binding.webView.destroy();
    }

    /**
     * Reads the mode, sets up the views, then starts the chain of order load, payment creation,
     * and display.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = PaymentFragmentBinding.bind(view);

        final Bundle args = getArguments();
        if (args != null) {
            isSbp = args.getBoolean("sbp");
        }

        // disable back button
        if (Build.VERSION.SDK_INT >= 30) {
            // An enabled callback with an empty body consumes back presses; it is tied to this
            // fragment's lifecycle, so it goes away with the fragment. It is only registered on
            // API 30 and above.
            final OnBackPressedCallback callback =
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                    }
                };
            requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        }

        if (isSbp) {
            sbpProcessor = new SbpPaymentProcessor();
            getLifecycle().addObserver(new SbpLifecycleObserver());

            binding.statusText.setText(R.string.sbp_loading_text);
            binding.statusText.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_12);
            binding.statusText.setPadding(padding, 0, padding, 0);

            // Replaces the text set a few lines above, so loading_webview_process is what SBP mode
            // shows.
            binding.statusText.setText(R.string.loading_webview_process);
            binding.cancelButton.setVisibility(View.VISIBLE);
        }

        // The cancel button is made visible only in SBP mode, and it cancels through sbpProcessor.
        binding.cancelButton.setOnClickListener(this::onRetryClicked);

        stateManager = new ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(binding.webView)
            .setErrorView(view.findViewById(R.id.error_ui))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out).build();
        // Loading stays visible until a web page finishes or an error message replaces the screen.
        stateManager.showLoading();

        requireActivity().setTitle(R.string.payment);

        // Scoped to the activity, so the order, total and instrument are the ones other fragments
        // of that activity set.
        paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        // doOnSuccess runs readOrder before flatMap, so orderId and storeId are set before
        // createPaymentObservable reads them. The success handler is picked once, by isSbp, when
        // subscribing.
        paymentViewModel
            .loadOrder(true, false)
            .doOnSuccess(this::readOrder)
            .flatMap(this::createPaymentObservable)
            .q(wm.a_2.c())
            .subscribe(
                isSbp ? this::openPaymentUrl : this::loadWebForm,
                this::onFailure);
    }

    /**
     * Order ids are compared ignoring case; only the PAID status acts. Posting to the WebView runs
     * the finish on the UI thread, and clearing redirectUrl stops a later redirect from finishing
     * the order a second time.
     */
    @Override
    public void onOrderStatusChanged(@NonNull final OrderStatusChangedPayload payload) {
        if (getActivity() != null && orderId.equalsIgnoreCase(payload.orderId)) {
            if (payload.payStatus == OrderDto.PaymentStatus.PAID) {
                binding.webView.post(() -> {
                    redirectUrl = null;
                    paymentViewModel.setWebPaymentInProgress(false);

                    getPresenter().finishOrder();
                });
            }
        }
    }

    /**
     * Forwards fragment pause and resume to sbpProcessor; it is registered only in SBP mode.
     */
    private class SbpLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            if (resumed) {
                sbpProcessor.onPaused();
            }
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            resumed = true;
            sbpProcessor.onResumed();
        }
    }

    /**
     * Registers this fragment for push updates keyed by orderId, so onOrderStatusChanged can fire
     * from here on.
     */
    private void readOrder(final OrderDto order) {
        this.orderId = order.orderId;
        PushNotificationHub.getInstance().registerOrderListener(orderId, this);
        final StoreLessDto store = order.store;
        this.storeId = store.id;
        if (!isSbp) paymentProcessor = store.getPaymentProcessor();
        this.paymentProcessorHash = order.store.paymentProcessorHash;
    }

    /**
     * Reads the current total and instrument from the view model's holders; either may be null if
     * nothing set them. The web-form path asks the store for its processor again instead of using
     * the paymentProcessor field.
     */
    private Deferred<OrderPaymentInfo> createPaymentObservable(@NonNull final OrderDto order) {
        final BigDecimal totalAmount = paymentViewModel.getTotalAmount().getValue();
        final PaymentInstrument instrument = paymentViewModel.getPaymentInstrument().getValue();

        if (isSbp) {
            return sbpProcessor.createPayment(this.orderId, this.storeId, totalAmount, instrument);
        } else {
            return order.store.getPaymentProcessor().createPayment(this.orderId, this.storeId, totalAmount, instrument);
        }
    }

    /**
     * The response is only the signal that the payment is done; its contents are not read.
     */
    private void onPaymentFinished(final PosBaseResponse response) {
        AppLogger.debug("FinishPaymentForm extraOrderId: " + orderId);

        paymentViewModel.setWebPaymentInProgress(false);

        if (getActivity() != null) {
            getPresenter().finishOrder();
        }
    }

    /**
     * Shows the throwable's raw message, whereas onFailure formats it through ApiHelper first.
     */
    private void onPaymentError(@NonNull final Throwable error) {
        showError(error.getMessage());
    }

    /**
     * Handles failures of the initial load-and-create chain.
     */
    private void onFailure(@NonNull final Throwable error) {
        AppLogger.logException(error);
        showError(ApiHelper.buildErrorMessageForFragment(error, this).message);
    }

    /**
     * Does the same cleanup as showError, but logs a cancel and passes a null message to the
     * presenter.
     */
    private void onUserCancel() {
        paymentViewModel.setWebPaymentInProgress(false);

        redirectUrl = null;
        AppLogger.error(LOG_TAG, " User cancel operation");

        if (getActivity() != null) {
            getPresenter().showMessage(null);
        }
    }

    /**
     * Every error path ends here; the getActivity check skips the presenter when the fragment is
     * no longer attached.
     */
    private void showError(final String errorMessage) {
        paymentViewModel.setWebPaymentInProgress(false);

        redirectUrl = null;
        AppLogger.error(LOG_TAG, " Error: " + errorMessage);

        if (getActivity() != null) {
            getPresenter().showMessage(errorMessage);
        }
    }

    /**
     * ACTION_VIEW hands the URL to whichever installed app handles it. Polling starts only after
     * startActivity returns, so a missing handler goes to the error branch without polling.
     */
    private void openPaymentUrl(final OrderPaymentInfo order) {
        stateManager.showLoading();

        if (order.paymentUrl != null && !order.paymentUrl.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.paymentUrl)));
                startStatusPolling();
            } catch (ActivityNotFoundException e) {
                showError(getString(R.string.error_app_not_installed));
            }
        } else {
            showError("Payment URL is empty");
        }
    }

    /**
     * Maps the processor's polling outcomes: success finishes the order, cancel does the
     * user-cancel cleanup, and an error shows the generic failure title instead of the message it
     * was given.
     */
    private void startStatusPolling() {
        sbpProcessor.startStatusPolling(orderId, storeId, new SbpPaymentProcessor.SbpPaymentCallback() {
            @Override
            public void onSuccess() {
                getPresenter().finishOrder();
            }

            @Override
            public void onCancelled() {
                onUserCancel();
            }

            @Override
            public void onError(String message) {
                if (getActivity() != null) {
                    getPresenter().showMessage(ResourceStrings.getString(R.string.payment_failed_title));
                }
            }
        });
    }

    /**
     * Sets up the WebView and loads the form, then leaves further progress to PaymentWebViewClient
     * and the JavaScript bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebForm(final OrderPaymentInfo order) {
        paymentViewModel.setWebPaymentInProgress(true);

        // A processor that is not WEB_FORM is only logged; the form still loads.
        if (paymentProcessor.getProcessorType() != PaymentProcessor.ProcessorType.WEB_FORM) {
            AppLogger.logException(new NotSupportedException("Showed payment webform for processor that not supported such payment"));
        }

        // redirectUrl is the substring that handleRedirect later looks for in page-start URLs.
        this.redirectUrl = order.redirectUrl;
        this.skipNextRedirect = order.usePost;

        WebSettings webSettings = binding.webView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.setWebViewClient(new PaymentWebViewClient());

        // Exposed to page scripts as the global Android object, so a page can call
        // Android.onCancelButton().
        binding.webView.addJavascriptInterface(new PaymentJsInterface(getContext()), "Android");
        // Passing true also clears the disk cache, and LOAD_NO_CACHE is set above.
        binding.webView.clearCache(true);

        // Three load paths. Empty formData means a plain GET of paymentUrl. usePost sends
        // formData's bytes as a POST body. Otherwise formData is rendered as HTML with paymentUrl
        // as its base, so relative links in the form resolve against it.
        if (TextUtils.isEmpty(order.formData)) {
            binding.webView.loadUrl(order.paymentUrl);
        } else {
            if (order.usePost && order.formData != null) {
                binding.webView.postUrl(order.paymentUrl, order.formData.getBytes());
            } else {
                binding.webView.loadDataWithBaseURL(order.paymentUrl, order.formData, null, null, null);
            }
        }
    }

    /**
     * Returns true only when the URL completed the payment, which tells PaymentWebViewClient to
     * stop showing content. Example: with redirectUrl "/done", a page start at ".../done?id=7"
     * contains it and finishes the payment.
     */
    private boolean handleRedirect(final String newRedirectUrl, final String lastUrl) {
        if (skipNextRedirect) {
            skipNextRedirect = false;
            return false;
        }

        if (!TextUtils.isEmpty(redirectUrl) && newRedirectUrl.contains(redirectUrl)) {
            AppLogger.debug("Redirect: " + redirectUrl);

            // Cleared before the async work, so later page starts in the same redirect chain
            // cannot finish the payment twice.
            redirectUrl = null;
            stateManager.reset();
            stateManager.showLoading();

            // Parses the instrument from the redirect URL and the last page HTML; result may be
            // null, and finishPayment is still called with it.
            PaymentInstrument result = paymentProcessor.parseRedirectResult(newRedirectUrl, lastUrl);

            if (result != null) {
                // For GEIDEA the parsed instrument is replaced by one built from the transaction
                // id the page reported through the JavaScript bridge.
                if (result.processorType == PaymentProcessorType.GEIDEA) {
                    result = PaymentInstrument.fromTransactionId(this.transactionId);
                }

                // Saving runs separately and does not wait for finishPayment; its errors are only
                // logged.
                paymentProcessor
                    .saveInstrument(result, paymentProcessorHash)
                    .subscribe(OnlinePaymentFragment::logSaved, AppLogger::logException);
            }

            paymentProcessor
                .finishPayment(orderId, storeId, result)
                .q(wm.a_2.c())
                .subscribe(this::onPaymentFinished, this::onPaymentError);

            return true;
        }

        // A failure URL shows an error but returns false, so errorHandled stays unset.
        if (newRedirectUrl.contains("/paymentFailure/")) {
            showError("Payment failure");
        }
        return false;
    }

    /**
     * Casts the host activity, which must implement PaymentComponentProvider or the cast throws.
     */
    private PaymentPresenter getPresenter() {
        return ((PaymentComponentProvider) getActivity()).getPaymentPresenter();
    }

    private void onRetryClicked(final View v) {
        cancelPayment();
    }

    /**
     * Asks sbpProcessor to cancel and reports the outcome through the presenter; success gives a
     * fixed confirmation text.
     */
    private void cancelPayment() {
        sbpProcessor.cancelPayment(requireContext(), orderId, storeId, new SbpPaymentProcessor.SbpPaymentCallback() {
            @Override
            public void onSuccess() {
                getPresenter().showMessage("Payment successfully cancelled.");
            }

            @Override
            public void onCancelled() {
                onUserCancel();
            }

            @Override
            public void onError(String message) {
                getPresenter().showMessage(message);
            }
        });
    }

    private static void logSaved(PaymentInstrument paymentInstrument) {
        AppLogger.debug("saved");
    }

    public class PaymentJsInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public PaymentJsInterface(Context c) {
            context = c;
        }

        /**
         * An empty id is ignored; a non-empty one is kept in transactionId for handleRedirect's
         * GEIDEA case.
         */
        @JavascriptInterface
        public void getPaymentResponseFromGeideaPayment(String gatewayTransactionId) {
            try {
                if (!gatewayTransactionId.isEmpty()) {
                    transactionId = gatewayTransactionId;
                    AppLogger.debug("GetPaymentResponseFromGeideaPayment paymentProcessorTransactionId: " + transactionId);
                }
            } catch (JsonSyntaxException e) {
                AppLogger.logException(e);
            }
        }

        /**
         * Posts to the WebView so the cancel cleanup runs on the UI thread.
         */
        @JavascriptInterface
        public void onCancelButton() {
            binding.webView.post(OnlinePaymentFragment.this::onUserCancel);
        }
    }

    /**
     * Watches page loads: page starts go to handleRedirect, and load and certificate errors turn
     * into dialogs or showError.
     */
    class PaymentWebViewClient extends WebViewClient {

        /**
         * Holds the last finished page's HTML, JSON-encoded by evaluateJavascript, not a URL;
         * handleRedirect passes it to parseRedirectResult.
         */
        private String lastUrl;
        /**
         * Stops further network-error dialogs from stacking up until onRetry clears it.
         */
        private boolean connectionErrorShown = false;
        /**
         * Set once a page start completed the payment and never reset, so later page finishes
         * leave the loading view in place.
         */
        private boolean errorHandled;

        /**
         * Only status 400 counts; every other HTTP error status is just logged.
         */
        private boolean isHttpError(int statusCode) {
            return statusCode == 400;
        }

        private void setLastUrl(final String url) {
            lastUrl = url;
        }

        /**
         * Allows the dialog to appear again, then reloads the current page with the cache cleared.
         */
        private void onRetry(DialogInterface dialog, int which) {
            connectionErrorShown = false;

            binding.webView.clearCache(true);
            binding.webView.reload();
        }

        /**
         * Logs a WebFormPaymentException and ends the payment with a network-error message that
         * includes the description.
         */
        private void onNetworkErrorCancel(String description, DialogInterface dialog, int which) {
            WebFormPaymentException exception = new WebFormPaymentException(description);
            AppLogger.logException(exception);

            showError(getString(R.string.network_error, description));
        }

        private void onSslCancel(SslErrorHandler handler, int resId) {
            // Cancel request
            handler.cancel();
            // show dialog error message
            showError(getString(resId));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLogger.debug(LOG_TAG, "onPageFinished " + url);

            // Captures the page HTML for the next handleRedirect call and reveals the WebView,
            // unless the payment already finished.
            if (!errorHandled) {
                view.evaluateJavascript("document.documentElement.outerHTML.toString()", this::setLastUrl);
                stateManager.showContent();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLogger.debug(LOG_TAG, "onPageStarted " + url);

            // Runs the redirect check on every page start, the first one included, which
            // skipNextRedirect may tell it to skip.
            if (handleRedirect(url, lastUrl)) {
                errorHandled = true;
            }
        }

        /**
         * Only aborted-connection and disconnected-internet errors open the retry dialog; other
         * errors are logged and the page stays as it is.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String url = request.getUrl().toString();
            AppLogger.info(LOG_TAG, "onReceivedError error from URL: " + url);

            String description = "";
            if (error != null) {
                description = error.getDescription() != null ? error.getDescription().toString() : "Unknown web error";
                AppLogger.info(LOG_TAG, "onReceivedError error: " + error.getDescription());
            }

            // While a network dialog is open, repeated errors are logged and then ignored.
            if (connectionErrorShown) {
                return;
            }

            if (error != null && (error.getDescription().toString().contains("ERR_CONNECTION_ABORTED") || error.getDescription().toString().contains("ERR_INTERNET_DISCONNECTED"))) {
                connectionErrorShown = true;

                // stop loading page
                binding.webView.stopLoading();

                final String tmpDescription = description;
                DialogHelper.showNetworkErrorDialog(requireContext(),
                    getString(R.string.network_error_message),
                    getString(R.string.please_check_network_connection),
                    this::onRetry,
                    (d, w) -> onNetworkErrorCancel(tmpDescription, d, w));
            }
        }

        /**
         * description becomes "code N" when a reason phrase exists and "Unknown web error"
         * otherwise. Example: a 400 with a reason phrase shows network_error with "code 400".
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            String url = request.getUrl().toString();
            AppLogger.info(LOG_TAG, "onReceivedHttpError error from URL: " + url);

            String description = "";
            if (errorResponse != null) {
                description = errorResponse.getReasonPhrase() != null ? "code " + errorResponse.getStatusCode() : "Unknown web error";
                AppLogger.info(LOG_TAG, "onReceivedHttpError status code: " + errorResponse.getStatusCode() + " - " + description);
            }

            if (errorResponse != null && isHttpError(errorResponse.getStatusCode())) {
                WebFormPaymentException exception = new WebFormPaymentException(description);
                AppLogger.logException(exception);

                showError(getString(R.string.network_error, description));
            }
        }

        /**
         * Maps the primary SSL error to a message, then lets CertificateUtils judge the
         * certificate's bytes, saved by SslCertificate.saveState.
         */
        @SuppressLint("WebViewClientOnReceivedSslError")
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Bundle bundle = SslCertificate.saveState(error.getCertificate());
            int errorDescription;
            switch (error.getPrimaryError()) {
                case SslError.SSL_EXPIRED:
                    errorDescription = R.string.notification_error_ssl_expired;
                    break;

                case SslError.SSL_IDMISMATCH:
                    errorDescription = R.string.notification_error_ssl_idmismatch;
                    break;

                case SslError.SSL_NOTYETVALID:
                    errorDescription = R.string.notification_error_ssl_not_yet_valid;
                    break;

                case SslError.SSL_UNTRUSTED:
                    errorDescription = R.string.notification_error_ssl_untrusted;
                    break;

                case SslError.SSL_DATE_INVALID:
                    errorDescription = R.string.notification_error_ssl_date_invalid;
                    break;

                case SslError.SSL_INVALID:
                    errorDescription = R.string.notification_error_ssl_invalid;
                    break;
                // Any other primary error code falls back to the generic certificate message.
                default:
                    errorDescription = R.string.ssl_certificate_error;
                    break;
            }

            AppLogger.error(LOG_TAG, " SSL error: " + error);

            AppLogger.error(LOG_TAG, " SSL error: " + getString(errorDescription));

            // proceed continues the load; otherwise the request is cancelled and the mapped
            // message is shown. Example: SSL_EXPIRED with a certificate that is rejected shows
            // notification_error_ssl_expired.
            if (CertificateUtils.isTrustedCertificate(bundle.getByteArray("x509-certificate"))) {
                handler.proceed();
            } else {
                onSslCancel(handler, errorDescription);
            }
        }
    }
}
