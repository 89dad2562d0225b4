/*
 * Hosts a card-adding flow. The fragment builds a ComposeView whose content reads the store id
 * from its arguments and hands it to WebViewContent. WebViewContent creates one AddCardViewModel,
 * starts the payment for that store and delegates to OpenWebView. OpenWebView lays out three
 * blocks, each guarded by a condition on the model: an empty form URL, a non-empty form URL with a
 * WebView loading it, and a completed binding without a payment data failure. The WebView's client
 * turns page events into model calls: a page start that matches the redirect URL triggers
 * createBinding, and a certificate that CertificateUtils rejects cancels the load and calls
 * showPaymentDataError. After a failed binding the completion screen offers cancel, which presses
 * back, and retry, which calls startPayment again.
 */
package com.mirotra.customer.core.payment.fragments;

import al.l_2;
import al.p_2;
import al.q_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.r4_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bl.o_2;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.SnackbarHelper;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.payment.buttons.PaymentButtonsKt;
import com.mirotra.customer.core.payment.models.AddCardViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import g0.q2_2;

import n0.d2_2;
import n0.e3_2;
import n0.e_2;
import n0.g1_2;
import n0.i_2;
import n0.j1_2;
import n0.k_2;
import n0.n2_2;
import n0.n_2;
import n0.p2_2;
import n0.t3_2;
import n0.u1_2;
import n0.v_2;

import o2.w_2;

import ok.t_2;

import s.d_2;

import t1.d0_2;

import u.s_2;

import v0.c_2;

import v1.g_2;

import x.j_2;
import x.l0_2;

import y1.b_2;

public final class WebViewAddCardFragment extends BaseFragment {

    /**
     * Single Companion instance. Its constructor is private, so no other instance is made in this
     * code, and newInstance forwards to it.
     */
    public static final Companion FACTORY = new Companion();
    /**
     * Tag returned by getLogTag and also read directly by the WebView client callbacks for each of
     * their AppLogger calls.
     */
    private final String logTag = "AddCardFragment";

    /**
     * Builds the fragment with the store id in its arguments, where onCreateView later reads it
     * back under the same key. A null store id is stored as null and leads to a view with no
     * content.
     */
    public static final Fragment newInstance(String storeId) {
        return FACTORY.createFragment(storeId);
    }

    @Override
    protected String getLogTag() {
        return this.logTag;
    }

    /**
     * Returns a ComposeView whose content is set here but built later. The store id is read from
     * the arguments inside that content each time it runs, not once when the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hideKeyboard();
        Context requireContext = requireContext();
        ComposeView composeView = new ComposeView(requireContext);
        composeView.setViewCompositionStrategy(r4_2.c_2.b);
        composeView.setContent(c_2.c(920510783, true, new p_2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((k_2) composer, ((Number) changed).intValue());
                return t_2.a;
            }

            public final void invoke(k_2 composer, int changed) {
                // The content is skipped only when changed masked with 0xb equals 2 and v()
                // returns true; then C() is called and nothing below runs. Any other value builds
                // the content. Example: changed 3 gives 3 & 0xb = 3, so the content is built.
                if ((changed & 0xb) == 2 && composer.v()) {
                    composer.C();
                } else {
                    if (n_2.G()) {
                        n_2.S(920510783, changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.onCreateView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:66)");
                    }
                    // requireArguments throws IllegalStateException if the fragment has no
                    // arguments bundle. A bundle without the key yields null, and then
                    // WebViewContent is never called.
                    String currentStoreId = requireArguments().getString(CommonConstants.EXTRA_STORE_ID);
                    if (currentStoreId != null) {
                        // getActivity may return null here. That value travels through
                        // WebViewContent to OpenWebView, where only the snackbar uses it, and it
                        // checks for null first. The 8 is the changed value passed on.
                        WebViewAddCardFragment.this.WebViewContent(WebViewAddCardFragment.this.getActivity(), currentStoreId, composer, 8);
                    }
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }
        }));
        return composeView;
    }

    /**
     * Composes the screen for one AddCardViewModel. Three blocks follow in a fixed order, each
     * under its own condition, so the ones that take part depend on the model's form URL, binding
     * flags and payment data flag at the time this runs. storeId is only passed on, to
     * createBinding and startPayment.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void OpenWebView(final FragmentActivity activity, final AddCardViewModel addCardViewModel, final String storeId, k_2 composer, final int changed) {
        k_2 restartComposer = composer.s(-1691652843);
        if (n_2.G()) {
            n_2.S(-1691652843, changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView (WebViewAddCardFragment.kt:96)");
        }
        restartComposer.e(1491837235);
        // The object returned by f() is reused on later runs. Only when it equals the sentinel
        // from k_2.a.a() is a new value made, here from TRUE, and stored with J. The same pattern
        // guards progress and progressStarted below, so each keeps its first object across runs.
        Object cachedLoading = restartComposer.f();
        k_2.a_2 composerCompanion = k_2.a;
        if (cachedLoading == composerCompanion.a()) {
            cachedLoading = e3_2.i(Boolean.TRUE, null, 2, null);
            restartComposer.J(cachedLoading);
        }
        final j1_2 isLoading = (j1_2) cachedLoading;
        restartComposer.O();
        restartComposer.e(1491839064);
        Object cachedProgress = restartComposer.f();
        if (cachedProgress == composerCompanion.a()) {
            // Starts at 0.0f and is later fed by onProgressChanged, which reports values from 0 to
            // 100.
            cachedProgress = u1_2.a(0.0f);
            restartComposer.J(cachedProgress);
        }
        final g1_2 progress = (g1_2) cachedProgress;
        restartComposer.O();
        restartComposer.e(1491841135);
        Object cachedProgressStarted = restartComposer.f();
        if (cachedProgressStarted == composerCompanion.a()) {
            cachedProgressStarted = e3_2.i((progress.b() > 0.0f || progress.b() > 100.0f) && addCardViewModel.equals(""), null, 2, null);
            restartComposer.J(cachedProgressStarted);
        }
        j1_2 progressStarted = (j1_2) cachedProgressStarted;
        restartComposer.O();
        // Shown while there is no card form URL yet
        s.c_2.e(!((Boolean) progressStarted.getValue()) && addCardViewModel.getFormUrl().length() == 0 && !addCardViewModel.getBindingCompleted(), null, androidx.compose.animation.a_2.v(null, null, 3, null), androidx.compose.animation.a_2.o(null, 0.0f, 3, null), null, ComposableSingletonsKt.instance.getLambda_1(), restartComposer, 200064, 18);
        // Card form web page
        s.c_2.e(addCardViewModel.getFormUrl().length() > 0, null, androidx.compose.animation.a_2.v(null, null, 3, null), androidx.compose.animation.a_2.o(null, 0.0f, 3, null), null, c_2.b(restartComposer, 1464995492, true, new q_2() {
            @Override
            public Object invoke(Object scope, Object contentComposer, Object contentChanged) {
                invoke((d_2) scope, (k_2) contentComposer, ((Number) contentChanged).intValue());
                return t_2.a;
            }

            // Body of the form block, which is guarded by a non-empty form URL when OpenWebView
            // runs. It builds the WebView through a cached factory and a cached update lambda,
            // then nests the payment data snackbar.
            public final void invoke(d_2 visibilityScope, k_2 contentComposer, int contentChanged) {
                if (n_2.G()) {
                    n_2.S(1464995492, contentChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:126)");
                }
                contentComposer.e(732374370);
                // The single | evaluates all three R calls instead of stopping at the first true
                // one, as || would. The factory is rebuilt when the model, the fragment or storeId
                // reports a change, or when nothing is stored yet.
                boolean factoryInputsChanged = contentComposer.R(addCardViewModel) | contentComposer.R(WebViewAddCardFragment.this) | contentComposer.R(storeId);
                Object cachedFactory = contentComposer.f();
                if (factoryInputsChanged || cachedFactory == k_2.a.a()) {
                    cachedFactory = new l_2() {
                        @Override
                        public Object invoke(Object context) {
                            return invoke((Context) context);
                        }

                        // Creates a WebView that fills its parent (-1 is MATCH_PARENT for both
                        // sizes) and enables JavaScript for the form. It then installs the client
                        // and chrome client and starts loading the form URL before returning the
                        // view.
                        public final WebView invoke(Context it) {
                            WebView webView = new WebView(it);
                            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                            webView.setWebViewClient(new WebViewClient());
                            webView.getSettings().setJavaScriptEnabled(true);
                            // This client replaces the one set two lines above, since a WebView
                            // holds a single WebViewClient. Its callbacks share isLoading, the
                            // model and storeId, all captured from OpenWebView.
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                    String string;
                                    // Errors are only logged: the model is not told and the page
                                    // stays as the WebView shows it. A null error skips the second
                                    // log line, and a null description is logged as Unknown web
                                    // error.
                                    AppLogger.info(WebViewAddCardFragment.this.logTag, "onReceivedError error from URL: " + request.getUrl());
                                    if (error != null) {
                                        if (error.getDescription() != null) {
                                            string = error.getDescription().toString();
                                        } else {
                                            string = "Unknown web error";
                                        }
                                        AppLogger.info(WebViewAddCardFragment.this.logTag, "onReceivedError error: " + string);
                                    }
                                }

                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    // The form redirected to the return URL: the card has been submitted
                                    if (kl.g_2.J(url, addCardViewModel.getRedirectUrl(), false, 2, null)) {
                                        // requireActivity throws IllegalStateException if the
                                        // fragment is no longer attached when the page starts.
                                        // createBinding runs on every page start that passes the
                                        // check, so two matching navigations call it twice.
                                        FragmentActivity requireActivity = WebViewAddCardFragment.this.requireActivity();
                                        addCardViewModel.createBinding(requireActivity, storeId);
                                    }
                                    // Set on every page start, whether or not it matched.
                                    // onPageFinished sets it back to FALSE.
                                    isLoading.setValue(Boolean.TRUE);
                                }

                                // The primary error code picks a message that is only written to
                                // the log, so the user sees no text from here. Whether loading
                                // continues is decided by CertificateUtils from the certificate
                                // bytes, and the model hears of the outcome only on rejection.
                                @Override
                                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                                    Bundle certificateState = SslCertificate.saveState(error.getCertificate());
                                    int primaryError = error.getPrimaryError();
                                    int messageRes = R.string.ssl_certificate_error;
                                    // The cases follow SslError's codes: 0 SSL_NOTYETVALID, 1
                                    // SSL_EXPIRED, 2 SSL_IDMISMATCH, 3 SSL_UNTRUSTED, 4
                                    // SSL_DATE_INVALID, 5 SSL_INVALID. Any other code keeps the
                                    // generic ssl_certificate_error set above. Example: an expired
                                    // certificate gives code 1 and logs
                                    // notification_error_ssl_expired.
                                    switch (primaryError) {
                                        case 0:
                                            messageRes = R.string.notification_error_ssl_not_yet_valid;
                                            break;
                                        case 1:
                                            messageRes = R.string.notification_error_ssl_expired;
                                            break;
                                        case 2:
                                            messageRes = R.string.notification_error_ssl_idmismatch;
                                            break;
                                        case 3:
                                            messageRes = R.string.notification_error_ssl_untrusted;
                                            break;
                                        case 4:
                                            messageRes = R.string.notification_error_ssl_date_invalid;
                                            break;
                                        case 5:
                                            messageRes = R.string.notification_error_ssl_invalid;
                                            break;
                                    }
                                    AppLogger.error(WebViewAddCardFragment.this.logTag, " SSL error: " + error);
                                    AppLogger.error(WebViewAddCardFragment.this.logTag, " SSL error: " + WebViewAddCardFragment.this.getString(messageRes));
                                    // Reads the encoded certificate that saveState wrote into the
                                    // bundle under this key. The decision below depends only on
                                    // these bytes, not on the primary error code.
                                    byte[] byteArray = certificateState.getByteArray("x509-certificate");
                                    if (CertificateUtils.isTrustedCertificate(byteArray)) {
                                        // Every SslErrorHandler is answered once, by proceed here
                                        // or by cancel below, so the load never stays waiting on
                                        // this error.
                                        handler.proceed();
                                    } else {
                                        // A page whose certificate failed validation is not loaded
                                        handler.cancel();
                                        // Reports the rejection to the model. The snackbar block
                                        // further down has getPaymentDataFailed as its condition.
                                        addCardViewModel.showPaymentDataError();
                                    }
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    isLoading.setValue(Boolean.FALSE);
                                }
                            });
                            webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // Forwards the 0 to 100 value from the chrome client unchanged
                                    // to progress through g.
                                    progress.g(newProgress);
                                }
                            });
                            // First load of the form URL, as read when the view is created.
                            webView.loadUrl(addCardViewModel.getFormUrl());
                            return webView;
                        }
                    };
                    contentComposer.J(cachedFactory);
                }
                l_2 webViewFactory = (l_2) cachedFactory;
                contentComposer.O();
                contentComposer.e(732522122);
                // Rebuilt only when the model reports a change through R or when nothing is stored
                // yet. The fragment and storeId are not inputs here because this lambda does not
                // use them.
                boolean updateInputsChanged = contentComposer.R(addCardViewModel);
                Object cachedUpdate = contentComposer.f();
                if (updateInputsChanged || cachedUpdate == k_2.a.a()) {
                    cachedUpdate = new l_2() {
                        @Override
                        public Object invoke(Object webView) {
                            invoke((WebView) webView);
                            return t_2.a;
                        }

                        // Loads the model's current form URL each time it runs. This is in
                        // addition to the load the factory already started.
                        public final void invoke(WebView it) {
                            it.loadUrl(addCardViewModel.getFormUrl());
                        }
                    };
                    contentComposer.J(cachedUpdate);
                }
                l_2 webViewUpdate = (l_2) cachedUpdate;
                contentComposer.O();
                androidx.compose.ui.viewinterop.e_2.b(webViewFactory, null, webViewUpdate, contentComposer, 0, 2);
                // Nested inside the form block, so it takes part only while that block's non-empty
                // form URL condition holds. Its own condition is getPaymentDataFailed.
                s.c_2.e(addCardViewModel.getPaymentDataFailed(), null, null, null, null, c_2.b(contentComposer, 2133942652, true, new q_2() {
                    @Override
                    public Object invoke(Object scope, Object snackbarComposer, Object snackbarChanged) {
                        invoke((d_2) scope, (k_2) snackbarComposer, ((Number) snackbarChanged).intValue());
                        return t_2.a;
                    }

                    public final void invoke(d_2 snackbarScope, k_2 snackbarComposer, int snackbarChanged) {
                        if (n_2.G()) {
                            n_2.S(2133942652, snackbarChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:228)");
                        }
                        // activity comes from getActivity in onCreateView and may be null. In that
                        // case no snackbar is shown, even when the payment data failed.
                        if (activity != null) {
                            SnackbarHelper.INSTANCE.ShowSnackbar(activity, y1.h_2.a(R.string.please_check_network_connection, snackbarComposer, 6), snackbarComposer, 392);
                        }
                        if (n_2.G()) {
                            n_2.R();
                        }
                    }
                }), contentComposer, 196608, 30);
                if (n_2.G()) {
                    n_2.R();
                }
            }
        }), restartComposer, 200064, 18);
        // Completion screen
        s.c_2.e(addCardViewModel.getBindingCompleted() && !addCardViewModel.getPaymentDataFailed(), null, androidx.compose.animation.a_2.v(null, null, 3, null), androidx.compose.animation.a_2.o(null, 0.0f, 3, null), null, c_2.b(restartComposer, -358191771, true, new q_2() {
            @Override
            public Object invoke(Object scope, Object completionComposer, Object completionChanged) {
                invoke((d_2) scope, (k_2) completionComposer, ((Number) completionChanged).intValue());
                return t_2.a;
            }

            // Body of the completion block, guarded by binding completed and no payment data
            // failure. It lays out a column on the window background with a drawable, a message
            // and, after a failed binding, a row of two buttons.
            public final void invoke(d_2 visibilityScope, k_2 completionComposer, int completionChanged) {
                if (n_2.G()) {
                    n_2.S(-358191771, completionChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:241)");
                }
                androidx.compose.ui.d_2.a_2 modifierCompanion = androidx.compose.ui.d_2.a_5;
                androidx.compose.ui.d_2 columnModifier = androidx.compose.foundation.layout.q_2.f(androidx.compose.foundation.c_2.b(modifierCompanion, b_2.a(R.color.window_background, completionComposer, 6), null, 2, null), 0.0f, 1, null);
                x.c_2 arrangement = x.c_2.a;
                x.c_2.f_2 verticalArrangement = arrangement.b();
                a1.b_2.a_2 alignmentCompanion = a1.b_2.a;
                a1.b_2.b_3 horizontalAlignment = alignmentCompanion.f();
                completionComposer.e(-483455358);
                d0_2 columnMeasurePolicy = x.h_2.a(verticalArrangement, horizontalAlignment, completionComposer, 54);
                completionComposer.e(-1323940314);
                int columnKeyHash = i_2.a(completionComposer, 0);
                v_2 columnLocals = completionComposer.G();
                g_2.a_2 nodeFactory = g_2.C0;
                al.a_2 columnConstructor = nodeFactory.a();
                q_2 columnSkippableUpdate = t1.v_2.a(columnModifier);
                if (!(completionComposer.y() instanceof e_2)) {
                    i_2.c();
                }
                completionComposer.u();
                if (completionComposer.n()) {
                    completionComposer.D(columnConstructor);
                } else {
                    completionComposer.I();
                }
                k_2 columnUpdater = t3_2.a(completionComposer);
                t3_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
                t3_2.b(columnUpdater, columnLocals, nodeFactory.e());
                p_2 setColumnKeyHash = nodeFactory.b();
                if (columnUpdater.n() || !o_2.b(columnUpdater.f(), columnKeyHash)) {
                    columnUpdater.J(columnKeyHash);
                    columnUpdater.p(columnKeyHash, setColumnKeyHash);
                }
                columnSkippableUpdate.invoke(p2_2.a(p2_2.b(completionComposer)), completionComposer, 0);
                completionComposer.e(2058660585);
                j_2 columnScope = j_2.a;
                // Defaults for the success case. Both are replaced below when either failure flag
                // is set.
                String string = WebViewAddCardFragment.this.getString(R.string.complete_card_add);
                j1.c_2 icon = y1.e_2.d(R.drawable.check_mark, completionComposer, 6);
                completionComposer.e(62868511);
                // Either flag switches to the error message and the void status drawable. Example:
                // bindingFailed true with paymentDataFailed false shows
                // complete_with_error_card_add and, further down, the cancel and retry buttons.
                if (addCardViewModel.getBindingFailed() || addCardViewModel.getPaymentDataFailed()) {
                    string = WebViewAddCardFragment.this.getString(R.string.complete_with_error_card_add);
                    icon = y1.e_2.d(R.drawable.ic_order_status_void_colored, completionComposer, 6);
                }
                // Closes the group opened by e(62868511) just before the if, on both paths.
                completionComposer.O();
                s_2.a(icon, null, androidx.compose.foundation.layout.q_2.n(modifierCompanion, o2.h_2.l(125)), null, null, 0.0f, null, completionComposer, 440, 120);
                // Shared by the message and the button row, so changing it shifts both by the same
                // amount.
                float spacing = 40;
                q2_2.b(string, androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0f, o2.h_2.l(spacing), 0.0f, 0.0f, 13, null), b_2.a(R.color.text_color, completionComposer, 6), w_2.f(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, completionComposer, 3120, 0, 131056);
                // Cancel and retry buttons after a failed attempt
                if (addCardViewModel.getBindingFailed()) {
                    // Only bindingFailed controls this row. A payment data failure alone changes
                    // the message and drawable but adds no buttons.
                    a1.b_2.c_2 verticalAlignment = alignmentCompanion.h();
                    androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.layout.n_2.m(modifierCompanion, 0.0f, o2.h_2.l(spacing), 0.0f, 0.0f, 13, null);
                    completionComposer.e(693286680);
                    d0_2 rowMeasurePolicy = x.j0_2.a(arrangement.f(), verticalAlignment, completionComposer, 48);
                    completionComposer.e(-1323940314);
                    int rowKeyHash = i_2.a(completionComposer, 0);
                    v_2 rowLocals = completionComposer.G();
                    al.a_2 rowConstructor = nodeFactory.a();
                    q_2 rowSkippableUpdate = t1.v_2.a(rowModifier);
                    if (!(completionComposer.y() instanceof e_2)) {
                        i_2.c();
                    }
                    completionComposer.u();
                    if (completionComposer.n()) {
                        completionComposer.D(rowConstructor);
                    } else {
                        completionComposer.I();
                    }
                    k_2 rowUpdater = t3_2.a(completionComposer);
                    t3_2.b(rowUpdater, rowMeasurePolicy, nodeFactory.c());
                    t3_2.b(rowUpdater, rowLocals, nodeFactory.e());
                    p_2 setRowKeyHash = nodeFactory.b();
                    if (rowUpdater.n() || !o_2.b(rowUpdater.f(), rowKeyHash)) {
                        rowUpdater.J(rowKeyHash);
                        rowUpdater.p(rowKeyHash, setRowKeyHash);
                    }
                    rowSkippableUpdate.invoke(p2_2.a(p2_2.b(completionComposer)), completionComposer, 0);
                    completionComposer.e(2058660585);
                    l0_2 rowScope = l0_2.a;
                    completionComposer.e(-641377676);
                    // Rebuilt only when the fragment reports a change. The lambda calls
                    // requireActivity().onBackPressed, which throws IllegalStateException if the
                    // fragment is detached by the time the button is pressed.
                    boolean fragmentChanged = completionComposer.R(WebViewAddCardFragment.this);
                    Object cachedOnCancel = completionComposer.f();
                    if (fragmentChanged || cachedOnCancel == k_2.a.a()) {
                        cachedOnCancel = new al.a_2() {
                            @Override
                            public Object invoke() {
                                WebViewAddCardFragment.this.requireActivity().onBackPressed();
                                return t_2.a;
                            }
                        };
                        completionComposer.J(cachedOnCancel);
                    }
                    al.a_2 onCancel = (al.a_2) cachedOnCancel;
                    completionComposer.O();
                    PaymentButtonsKt.ActionButton(R.string.cancel, onCancel, completionComposer, 6);
                    completionComposer.e(-641374665);
                    // Retry calls startPayment with the same store id as the first start in
                    // WebViewContent. It does not go through the started flag there, so each press
                    // starts the payment again.
                    boolean retryInputsChanged = completionComposer.R(addCardViewModel) | completionComposer.R(storeId);
                    Object cachedOnRetry = completionComposer.f();
                    if (retryInputsChanged || cachedOnRetry == k_2.a.a()) {
                        cachedOnRetry = new al.a_2() {
                            @Override
                            public Object invoke() {
                                addCardViewModel.startPayment(storeId);
                                return t_2.a;
                            }
                        };
                        completionComposer.J(cachedOnRetry);
                    }
                    al.a_2 onRetry = (al.a_2) cachedOnRetry;
                    completionComposer.O();
                    PaymentButtonsKt.ActionButton(R.string.retry, onRetry, completionComposer, 6);
                    // O, P, O, O close, in reverse order, the e, e, u, e calls made while the row
                    // was set up. This leaves only the column's groups open for the closing
                    // sequence below.
                    completionComposer.O();
                    completionComposer.P();
                    completionComposer.O();
                    completionComposer.O();
                }
                // Same closing order for the column, run whether or not the button row was added.
                completionComposer.O();
                completionComposer.P();
                completionComposer.O();
                completionComposer.O();
                if (n_2.G()) {
                    n_2.R();
                }
            }
        }), restartComposer, 200064, 18);
        if (n_2.G()) {
            n_2.R();
        }
        // When A() returns a scope, the registered lambda calls OpenWebView again with the same
        // activity, model and store id. d2_2.a receives changed with its lowest bit set, so a
        // changed of 8 becomes 9.
        n2_2 recomposeScope = restartComposer.A();
        if (recomposeScope != null) {
            recomposeScope.a(new p_2() {
                @Override
                public Object invoke(Object recomposer, Object recomposeChanged) {
                    invoke((k_2) recomposer, ((Number) recomposeChanged).intValue());
                    return t_2.a;
                }

                public final void invoke(k_2 recomposer, int recomposeChanged) {
                    WebViewAddCardFragment.this.OpenWebView(activity, addCardViewModel, storeId, recomposer, d2_2.a(changed | 1));
                }
            });
        }
    }

    /**
     * Creates the AddCardViewModel once and builds the outer layout, whose content calls
     * OpenWebView with that model. It then hands over an effect lambda that starts the payment for
     * storeId.
     */
    @SuppressLint({"UnusedMaterialScaffoldPaddingParameter"})
    public final void WebViewContent(final FragmentActivity activity, final String storeId, k_2 composer, final int changed) {
        k_2 restartComposer = composer.s(-1230169867);
        if (n_2.G()) {
            n_2.S(-1230169867, changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent (WebViewAddCardFragment.kt:84)");
        }
        // Remembered, so a recomposition keeps the form URL and binding state of the same model
        restartComposer.e(-1230168970);
        Object cachedViewModel = restartComposer.f();
        if (cachedViewModel == k_2.a.a()) {
            // The model is built with no arguments. storeId reaches it only through startPayment
            // here and createBinding in the WebView client.
            cachedViewModel = new AddCardViewModel();
            restartComposer.J(cachedViewModel);
        }
        final AddCardViewModel addCardViewModel = (AddCardViewModel) cachedViewModel;
        restartComposer.O();
        // Every argument before the content lambda is left null, zero or false. The content
        // receives a x.c0_2 value it does not use and passes 8 as changed to OpenWebView.
        g0.u1_2.b(null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, c_2.b(restartComposer, -753525709, true, new q_2() {
            @Override
            public Object invoke(Object padding, Object contentComposer, Object contentChanged) {
                invoke((x.c0_2) padding, (k_2) contentComposer, ((Number) contentChanged).intValue());
                return t_2.a;
            }

            public final void invoke(x.c0_2 it, k_2 contentComposer, int contentChanged) {
                // contentChanged is masked with 81 (0x51) and compared with 16. When that holds
                // and v() returns true, C() runs and OpenWebView is not called. Example: 16 & 81 =
                // 16, so a contentChanged of 16 leaves the call up to v().
                if ((contentChanged & 81) == 16 && contentComposer.v()) {
                    contentComposer.C();
                    return;
                }
                if (n_2.G()) {
                    n_2.S(-753525709, contentChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent.<anonymous> (WebViewAddCardFragment.kt:87)");
                }
                WebViewAddCardFragment.this.OpenWebView(activity, addCardViewModel, storeId, contentComposer, 8);
                if (n_2.G()) {
                    n_2.R();
                }
            }
        }), restartComposer, 0, 12582912, 131071);
        restartComposer.e(39130977);
        // R(addCardViewModel) always runs. storeId counts as changed either through R or directly
        // from the changed bits. Example: changed 8 gives 8 & 0x70 = 0, 0 ^ 0x30 = 48 > 32, so
        // R(storeId) decides. Changed 32 gives 32 ^ 48 = 16, not above 32, so R is skipped, but 32
        // & 0x30 == 32 marks it changed.
        boolean effectInputsChanged = restartComposer.R(addCardViewModel) | ((changed & 0x70 ^ 0x30) > 32 && restartComposer.R(storeId) || (changed & 0x30) == 32);
        Object cachedEffect = restartComposer.f();
        if (effectInputsChanged || cachedEffect == k_2.a.a()) {
            cachedEffect = new al.a_2() {
                // Per-lambda flag. A new lambda starts at false, and one is built only when the
                // inputs above change or nothing is stored, so startPayment runs again only after
                // the model or store id changes.
                private boolean started;

                @Override
                public Object invoke() {
                    // Runs after every composition; the payment starts once for its model and store
                    if (!started) {
                        started = true;
                        addCardViewModel.startPayment(storeId);
                    }
                    return t_2.a;
                }
            };
            restartComposer.J(cachedEffect);
        }
        al.a_2 loadEffect = (al.a_2) cachedEffect;
        restartComposer.O();
        n0.j0_2.f(loadEffect, restartComposer, 0);
        if (n_2.G()) {
            n_2.R();
        }
        n2_2 recomposeScope = restartComposer.A();
        if (recomposeScope != null) {
            recomposeScope.a(new p_2() {
                @Override
                public Object invoke(Object recomposer, Object recomposeChanged) {
                    invoke((k_2) recomposer, ((Number) recomposeChanged).intValue());
                    return t_2.a;
                }

                public final void invoke(k_2 recomposer, int recomposeChanged) {
                    // Same pattern as in OpenWebView: WebViewContent is called again with the same
                    // activity and store id, and changed with its lowest bit set.
                    WebViewAddCardFragment.this.WebViewContent(activity, storeId, recomposer, d2_2.a(changed | 1));
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Always attaches a new Bundle, so requireArguments in onCreateView finds one. A null
         * storeId is stored as null and later yields no content.
         */
        public final Fragment createFragment(String storeId) {
            Fragment fragment = new WebViewAddCardFragment();
            Bundle args = new Bundle();
            args.putString(CommonConstants.EXTRA_STORE_ID, storeId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
