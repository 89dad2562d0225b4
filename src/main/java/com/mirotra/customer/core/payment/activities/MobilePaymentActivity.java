/*
 * Shows one order for payment confirmation, sometimes behind a PIN prompt, and carries the payment
 * through to a result screen. onCreate wires the view model and presenter, sets window flags so
 * the screen can appear over the lock screen, and binds views to the view model's LiveData. It
 * then either shows the PIN prompt, which loads the order once the code verifies, or loads the
 * order at once. The presenter reports back through the PaymentView methods implemented here.
 * submitPayment starts a payment service with a PendingIntent whose result comes back to
 * onActivityResult, which hands success or the error text to the presenter. PasscodeLock's static
 * flags are shared state set and cleared here around PIN entry.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.PasscodeLock;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.injection.component.PaymentComponent;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.views.PaymentView;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.Tip;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.pin.ui.PinCodeView;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import preferences.StoreRouter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import modules.PaymentModule;

public class MobilePaymentActivity extends BaseActivity
        implements PaymentView, AddCardFragment.CardSubmitListener {
    private static final String TAG = "MobilePaymentActivity";

    /**
     * Not assigned anywhere in this class; every use comes after initInjection has run
     * injectMobilePaymentActivity on this activity.
     */
    PaymentPresenter paymentPresenter;

    /**
     * Comes from a ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes; its LiveData fields feed the bind helpers and its loadOrder
     * re-fetches the order.
     */
    private PaymentDetailsViewModel viewModel;

    /**
     * Moves between the loading, content and error containers with fade animations; contentView
     * below is the same content container, whose visibility showPinEntry and showTipsOptions also
     * set directly.
     */
    private ViewStateSwitcher stateSwitcher;
    private View contentView;
    private TextView successLabel;
    private TextView errorLabel;
    private Button confirmButton;

    private TextView tipsDetails;
    private ViewGroup tipsChooseLayout;
    private ViewGroup pinContainer;

    PaymentComponent paymentComponent;

    @Override
    protected String getScreenName() {
        return "MobilePaymentActivity";
    }

    protected void initInjection(AppComponent appComponent) {
        this.viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);
        paymentComponent = PaymentComponentImpl.builder()
                .setDependencies(appComponent)
                .setPaymentModule(new PaymentModule(this, true))
                .build();
        paymentComponent.injectMobilePaymentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before bindViews, whose observers read viewModel, and before loadOrder, which
        // calls paymentPresenter.
        initInjection(Application.getSharedComponent());

        setContentView(R.layout.mobile_payment_a);

        Window window = getWindow();
        // Together these let the screen show over the lock screen, wake the display and keep it on
        // while the order is up.
        int windowFlags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON;
        window.addFlags(windowFlags);
        // Locks the orientation; showPinEntry forces portrait for a while and restores whatever
        // value is set here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        stateSwitcher = new ViewStateSwitcher.Builder()
                .loadingView(findViewById(R.id.loading_ui))
                .contentView(findViewById(R.id.content_ui))
                .errorView(findViewById(R.id.error_ui))
                .inAnimation(R.anim.new_fade_in)
                .outAnimation(R.anim.new_fade_out)
                .animated(true)
                .build();

        bindViews();

        // With a saved session the PIN has to be entered before the order is shown
        if (com.mirotra.customer.core.common.application.Application.hasSavedSession()) {
            // Both flags are raised before the PIN view appears, and only unlockPasscodeView
            // clears them after a code verifies; on this path the order loads only after that.
            PasscodeLock.isAppLocked = true;
            PasscodeLock.isUnlockPending = true;
            showPinEntry();
        } else {
            loadOrder();
        }
    }

    /**
     * Views used later are cached as fields; the rest stay locals captured by the observers. Each
     * observer re-binds its view whenever its LiveData emits, and because it is tied to this
     * activity's lifecycle, updates stop once the activity is destroyed.
     */
    private void bindViews() {
        contentView = findViewById(R.id.content_ui);
        successLabel = (TextView)findViewById(R.id.mobilePayment_success);

        final View orderLayout = findViewById(R.id.mobilePayment_orderLayout);
        final TextView orderNumber = (TextView)findViewById(R.id.mobilePayment_orderNumber);

        final ImageView tenantLogo = (ImageView)findViewById(R.id.mobilePayment_tenantLogo);

        final View cardLayout = findViewById(R.id.mobilePayment_cardLayout);
        final TextView cardPan = (TextView)findViewById(R.id.mobilePayment_cardPan);

        final TextView amount = (TextView)findViewById(R.id.mobilePayment_amount);

        final View tipsLayout = findViewById(R.id.mobilePayment_tipsLayout);
        tipsDetails = (TextView)findViewById(R.id.mobilePayment_tipsDetails);

        confirmButton = (Button)findViewById(R.id.mobilePayment_confirm);
        tipsChooseLayout = (ViewGroup)findViewById(R.id.mobilePayment_tipsChooseLayout);

        pinContainer = (ViewGroup)findViewById(R.id.pin_container);

        errorLabel = (TextView)findViewById(R.id.error_label);

        orderLayout.setOnClickListener(v -> onOrderLayoutClick(v));

        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        viewModel.instrumentLabel.observe(this, instrumentLabel -> bindCardLayout(cardLayout, cardPan, instrumentLabel));

        viewModel.orderNumberText.observe(this, orderNumText -> bindOrderNumber(orderLayout, orderNumber, orderNumText));

        viewModel.amountText.observe(this, amountText -> bindAmount(amount, amountText));

        viewModel.storeImageId.observe(this, tenantImageId -> loadTenantLogo(tenantLogo, tenantImageId));

        viewModel.tipsSettings.observe(this, tipsSettings -> bindTipsLayout(tipsLayout, tipsSettings));
    }

    private void showPinEntry() {
        final PinCodeView pinView = new PinCodeView(this, true);
        // Clearing first keeps a repeated call from stacking a second PIN view in the container.
        pinContainer.removeAllViews();
        pinContainer.addView(pinView);

        // The current request, normally NOSENSOR from onCreate, is captured before forcing
        // portrait so unlockPasscodeView can put it back.
        final int savedOrientation = getRequestedOrientation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        pinView.setOnCodeEnteredListener(pin -> onPinEntered(pinView, savedOrientation, pin));

        contentView.setVisibility(View.INVISIBLE);
        pinContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The boolean goes back to PinCodeView's listener; on a wrong code nothing else changes and
     * the PIN view stays up for another try.
     */
    private Boolean onPinEntered(final PinCodeView pinView, final int savedOrientation, final CharSequence pin) {
        if (PasscodeLock.verifyPasscode(pin)) {
            unlockPasscodeView(pinView, savedOrientation);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void unlockPasscodeView(final PinCodeView pinView, final int savedOrientation) {
        setRequestedOrientation(savedOrientation);
        PasscodeLock.isUnlockPending = false;
        PasscodeLock.isAppLocked = false;
        hidePinEntry();
    }

    private void hidePinEntry() {
        pinContainer.setVisibility(View.GONE);
        stateSwitcher.showLoading();
        loadOrder();
    }

    /**
     * The outcome arrives through the PaymentView callbacks implemented below, not through a
     * return value.
     */
    private void loadOrder() {
        stateSwitcher.showLoading();
        paymentPresenter.refreshOrder();
    }

    @Override
    public void onError(Throwable error) {
        showLoadError(error);
    }

    @Override
    public void onRetryOrder() {
        // Fetches the order again through the view model; the first lambda redraws with the loaded
        // order, the second sends a failure to onError, which ends in the error state.
        viewModel.loadOrder(true, false)
                .x(
                        order -> updateOrderView(order),
                        error -> onError(error));
    }

    /**
     * Fetches a fresh order before building tip options, so each option's fee is worked out from
     * the current order amount.
     */
    private void reloadOrder() {
        viewModel.loadOrder(true, false)
                .x(
                        order -> showTipsOptions(order),
                        error -> onError(error));
    }

    /**
     * The confirm button is shown only when the view model holds a payment instrument; the tips
     * line is formatted with the order's store.
     */
    private void updateOrderView(final OrderDto order) {
        final PaymentInstrument instrument = viewModel.paymentInstrument().getValue();
        if(instrument == null) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }

        final StoreFullDto store = order.store;
        final BigDecimal tipsAmount = viewModel.tipsAmount().getValue();
        tipsDetails.setText(DateFormatter.formatPrice(tipsAmount, store));

        stateSwitcher.showContent();
    }

    private void showTipsOptions(final OrderDto order) {
        final StoreFullDto store = order.store;
        final TipsSettingsDto tipsSettings = store != null
                ? store.getTipsSettings()
                : null;
        // With no store or no tips settings the method returns before touching any view, so the
        // screen stays as it was.
        if (tipsSettings == null) {
            return;
        }

        contentView.setVisibility(View.INVISIBLE);

        // Rows from an earlier opening are dropped, so tapping the tips row again does not
        // duplicate options.
        tipsChooseLayout.removeAllViews();

        // One Tip per configured tips value, kept in the order the settings list them.
        final List<Tip> tipsOptions = new ArrayList<Tip>();
        for (TipsValueDto tipsValue: tipsSettings.tipsValue) {
            tipsOptions.add(new Tip(tipsValue));
        }
        for (final Tip tip : tipsOptions) {
            final View tipsLayout = getLayoutInflater().inflate(R.layout.payment_li_tips, tipsChooseLayout, false);
            tipsLayout.setOnClickListener(v -> onTipSelected(tip, v));
            final TextView tipsPercentText = tipsLayout.findViewById(R.id.payment_tipsPercentValue);
            final TextView tipsAmountText = tipsLayout.findViewById(R.id.payment_tipsAmount);
            final ImageView tipsSelectedImageView = tipsLayout.findViewById(R.id.payment_tipsSelector);

            tipsPercentText.setText(DateFormatter.formatPercent(tip.percent));
            // Uses only the integer part of tip.percent, together with order.amount, as the inputs
            // to DateFormatter.percentOf.
            final BigDecimal tipsFee = DateFormatter.percentOf(order.amount, BigDecimal.valueOf(tip.percent.intValue()));
            tipsAmountText.setText(DateFormatter.formatPrice(tipsFee, store));

            // Both branches set the checkmark image; only the accent background marks the selected
            // option.
            if (tip.selected) {
                final int themeAccent = ThemeUtils.getThemeColor(this, com.yalantis.ucrop.R.attr.colorAccent);
                tipsSelectedImageView.setBackgroundColor(themeAccent);
                tipsSelectedImageView.setImageResource(R.drawable.ic_checkmark);
            } else {
                tipsSelectedImageView.setBackground(null);
                tipsSelectedImageView.setImageResource(R.drawable.ic_checkmark);
            }

            tipsChooseLayout.addView(tipsLayout);
        }
        tipsChooseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the chooser and shows loading; the presenter takes the chosen tip from here.
     */
    private void onTipSelected(final Tip tip, final View view) {
        paymentPresenter.onTipSelected(tip);
        tipsChooseLayout.setVisibility(View.INVISIBLE);
        stateSwitcher.showLoading();
    }

    @Override
    public PaymentDetailsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onPaymentStarted() {
    }

    @Override
    public void onCardSubmit(CardInfo card) {
    }

    @Override
    public void submitPayment(final PaymentInstrument instrument, final CardInfo card) {
        // Reloads the order. The first lambda turns it into a payment service intent, the next
        // starts that service, and the error lambda hands any failure to showFailure.
        viewModel.loadOrder(true, false)
                .o(order -> createPaymentIntent(instrument, card, order))
                .x(
                        paymentService -> startService(paymentService),
                        error -> showFailure(error)
                );
    }

    @Override
    protected Fragment createInitialFragment() {
        return null;
    }

    @Override
    public boolean isPasscodeSupported() {
        return true;
    }

    @Override
    public void onPaymentStateChanged(boolean orderLoaded, boolean storeLoaded, boolean paymentInstrumentSet,
                                      boolean verificationInProgress, boolean cardChecked, boolean cardVerified) {
    }

    @Override
    public void onPaymentReady() {

    }

    @Override
    public void onPaymentCancelled() {
    }

    @Override
    public void showSuccess() {
        // The confirm button is relabelled OK and its listener replaced, so the next tap closes
        // the screen instead of submitting again.
        StoreRouter.onPaymentSuccess();
        successLabel.setVisibility(View.VISIBLE);
        successLabel.setText(DateFormatter.paymentResultMessage(true, null, this));
        confirmButton.setText(R.string.ok_button_text);
        confirmButton.setOnClickListener(v -> this.onSuccessOkClick(v));
        stateSwitcher.showContent();
    }

    private void onSuccessOkClick(final View view) {
        finish();
    }

    @Override
    public void showError(String error) {
        // Uses the same label and button as showSuccess, but with the failure message; the content
        // view stays visible rather than the error view.
        AppLogger.error(TAG, error);
        successLabel.setVisibility(View.VISIBLE);
        successLabel.setText(DateFormatter.paymentResultMessage(false, error, this));
        confirmButton.setText(R.string.ok_button_text);
        confirmButton.setOnClickListener(v -> onErrorOkClick(v));
        stateSwitcher.showContent();
    }

    private void onErrorOkClick(final View v) {
        finish();
    }

    @Override
    public void showFailure(Throwable t) {
        AppLogger.logException(t);
        showError(ApiHelper.buildErrorMessage(t, this).getMessage());
    }

    /**
     * Passes the order id, store id and order number from the view model, then finishes so Back
     * does not return here.
     */
    public void openOrderTracking() {
        Navigator.startOrderTracking(this,  viewModel.orderId(), viewModel.storeId.getValue(), viewModel.orderNumber.getValue());
        finish();
    }

    @Override
    public void showContent() {
        stateSwitcher.showLoading();
    }

    @Override
    public void showLoadError(Throwable t) {
        AppLogger.logException(t);
        stateSwitcher.showError();
        errorLabel.setText(ApiHelper.buildErrorMessage(t, this).getMessage());
    }

    @Override
    public void openOrderDetails(PaymentInstrument instrument) {
        final String orderId = viewModel.orderId();
        // Without an order id there is nothing to open, so the call is ignored.
        if(orderId == null) return;
        showContent();
        final Intent openOrderDetailsActivity = Navigator.orderDetailsIntent(this, orderId, null);
        // NEW_TASK lets the details screen start in its own task, since this activity finishes
        // right after.
        openOrderDetailsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openOrderDetailsActivity);
        finish();
    }

    /**
     * createPendingResult wraps an empty intent so the payment service can report back to
     * onActivityResult under REQUEST_CODE_13; the tips amount is read at the moment of submission.
     */
    private Intent createPaymentIntent(final PaymentInstrument instrument, final CardInfo card, final OrderDto order) {
        final BigDecimal tipsAmount = viewModel.tipsAmount().getValue();
        final Intent result = new Intent();
        final PendingIntent pending = createPendingResult(CommonConstants.REQUEST_CODE_13, result, 0);
        return Navigator.paymentServiceIntent(this, order.orderId, order.getStoreId(), tipsAmount, pending, instrument, card);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the payment PendingIntent are handled. On success the presenter
        // finishes the order; otherwise the "error_text" extra, which is null when absent, goes to
        // presenter.showMessage.
        if (requestCode == CommonConstants.REQUEST_CODE_13) {
            final boolean paymentSuccess = data.getBooleanExtra("payment_success", false);
            final String error = data.getStringExtra("error_text");
            if (paymentSuccess) {
                paymentPresenter.finishOrder();
            } else {
                paymentPresenter.showMessage(error);
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for null or "", so a missing label hides the whole card row; the
     * same rule applies to the two helpers below.
     */
    private static void bindCardLayout(final View layout, final TextView textView, final String instrumentLabel) {
        layout.setVisibility(TextUtils.isEmpty(instrumentLabel)
                ? View.GONE
                : View.VISIBLE);
        textView.setText(instrumentLabel);
    }

    private static void bindOrderNumber(final View layout, final TextView numberText, final String orderNumText) {
        layout.setVisibility(TextUtils.isEmpty(orderNumText)
                ? View.GONE
                : View.VISIBLE);
        numberText.setText(orderNumText);
    }

    private static void bindAmount(final TextView amount, final String amountText) {
        amount.setVisibility(TextUtils.isEmpty(amountText)
                ? View.GONE
                : View.VISIBLE);
        amount.setText(amountText);
    }

    /**
     * A null id clears any earlier logo; otherwise the image comes from ImageUrls.getCroppedImage
     * at size 44, with transparent colour resources passed to the chained calls.
     */
    private static void loadTenantLogo(final ImageView tenantLogo, final String tenantImageId) {
        if(tenantImageId != null) {
            ImageUrls.getCroppedImage(tenantImageId, 44, true)
                    .j(R.color.transparent)
                    .c(R.color.transparent)
                    .f(tenantLogo);
        } else {
            tenantLogo.setImageDrawable(null);
        }
    }


    private void onOrderLayoutClick(final View v) {
        openOrderTracking();
    }

    private void onConfirmClick(final View v) {
        // Before showSuccess or showError replaces this listener, a tap hands submission to the
        // presenter.
        paymentPresenter.onPaymentSubmitted();
    }

    private void onTipsDetailsClick(View v) {
        reloadOrder();
    }

    /**
     * Null settings hide the row and drop its click listener; otherwise a tap runs reloadOrder,
     * which leads to showTipsOptions.
     */
    private void bindTipsLayout(final View tipsLayout, final TipsSettingsDto tipsSettings) {
        if(tipsSettings == null) {
            tipsLayout.setVisibility(View.GONE);
            tipsLayout.setOnClickListener(null);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.setOnClickListener(v -> onTipsDetailsClick(v));
        }
    }

}
