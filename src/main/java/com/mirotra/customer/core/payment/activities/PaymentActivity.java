/*
 * Runs the payment screen by swapping fragments for tips, instrument choice, card entry, online or
 * SBP payment and result screens, and implements PaymentView so the injected PaymentPresenter can
 * drive it. onCreate binds the views, builds the PaymentDetailsViewModel and presenter through
 * initComponent, and starts an order refresh when no fragment is shown. The payment itself goes to
 * a service through an intent whose pending result comes back to onActivityResult. View calls that
 * arrive while the activity is destroyed are stored in the static pendingAction and replayed by
 * the next onCreate. The processing flag blocks back navigation while a payment is under way.
 */
package com.mirotra.customer.core.payment.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentSuccessFragment;
import com.mirotra.customer.core.payment.fragments.SbpPaymentFragment;
import com.mirotra.customer.core.payment.fragments.TipsFragment;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.views.PaymentView;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import preferences.StoreRouter;
import providers.PaymentComponentProvider;
import modules.PaymentModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity
        implements PaymentView,
        PaymentComponentProvider,
        AddCardFragment.CardSubmitListener,
        PaymentInstrumentFragment.InstrumentListener {

    private static final String TAG = "PaymentActivity";

    /**
     * Has package access so PaymentActivityMembersInjector can assign it, and stays null until
     * initComponent runs inside onCreate.
     */
    PaymentPresenter presenter;

    private TextView errorLabel;

    private TextView loadingText;
    private ViewStateSwitcher viewStateSwitcher;
    private PaymentDetailsViewModel viewModel;

    // View call kept while the activity is destroyed, replayed on the next onCreate
    private static ym.b_2<PaymentView> pendingAction;
    /**
     * Set by showInstrumentDetails and submitPayment, and cleared by onLoadFailed, showError and
     * showCardForm; onBackPressed ignores presses while it is true.
     */
    private boolean processing = false;

    /**
     * Builds the list in a fixed order: a MOBILE instrument for the store's processor type, then
     * an SBP instrument, then the saved cards. For example, two saved cards give four entries, and
     * a null list gives only the first two.
     */
    private static List<PaymentInstrument> createPaymentInstruments(
            StoreFullDto store, List<PaymentInstrument> allCards) {
        List<PaymentInstrument> instruments = new ArrayList<>();
        PaymentProcessor paymentProcessor = store.getPaymentProcessor();

        PaymentInstrument paymentInstrumentMobile =
                PaymentInstrument.create(
                        OrderDto.PaymentType.MOBILE, paymentProcessor.processorType);
        instruments.add(paymentInstrumentMobile);

        PaymentInstrument paymentInstrumentSbp =
                PaymentInstrument.create(
                        OrderDto.PaymentType.SBP, PaymentProcessorType.SBP);

        instruments.add(paymentInstrumentSbp);

            if (allCards != null) {
                instruments.addAll(allCards);
            }

        return instruments;
    }

    /**
     * Asks the store's payment processor for its saved instruments and passes that list to
     * createPaymentInstruments, so the result starts with the mobile and SBP entries.
     */
    private static um.f_2<List<PaymentInstrument>> buildInstrumentsSingle(StoreFullDto store) {
        return store.getPaymentProcessor()
                .getSavedInstruments(store)
                .o(list -> createPaymentInstruments(store, list) );
    }

    /**
     * Bound to the error view's OK button in onCreate; because it goes through onBackPressed, it
     * has no effect while processing is true.
     */
    private void onErrorOkClicked(View view) {
        onBackPressed();
    }

    /**
     * Runs when the remove-card action from the editInstrument dialog is chosen, and hands the
     * instrument to the presenter to confirm the removal.
     */
    private void onInstrumentRemoved(PaymentInstrument paymentInstrument , DialogInterface dialog) {
        getPresenter().onInstrumentConfirmed(paymentInstrument);
    }

    /**
     * The static notify helpers take the view as a parameter, so the lambdas stored in
     * pendingAction keep only the call arguments and are later run against the recreated activity.
     */
    private static void notifyErrorView(Throwable error, PaymentView view) {
        view.showErrorView(error);
    }

    private static void notifyNetworkError(Throwable error, PaymentView view) {
        view.showNetworkError(error);
    }

    private static void notifyError(String message, PaymentView view) {
        view.showError(message);
    }

    /**
     * Builds the payment service intent from the order id, the store id, the tips amount now held
     * by the view model, the chosen instrument and the card. createPendingResult ties the reply to
     * REQUEST_CODE_13, so the service's outcome arrives in onActivityResult.
     */
    private Intent createPaymentIntent(
            PaymentInstrument instrument, CardInfo cardInfo, OrderDto order) {
        BigDecimal tipsAmount = viewModel.tipsAmount().getValue();
        return Navigator.paymentServiceIntent(
                PaymentActivity.this, order.orderId, order.getStoreId() ,tipsAmount,
                createPendingResult(CommonConstants.REQUEST_CODE_13, new Intent(), 0),
                instrument, cardInfo);

    }

    private static void notifyPaymentOptions(
            boolean canStorePaymentCredentials,
            boolean isCVCSupported,
            boolean isZipSupported,
            boolean isNameEditingSupported,
            boolean isBussinesCardSupported,
            boolean canGetWalletsAutomatically,
            PaymentView view) {
        view.showPaymentOptions(
                canStorePaymentCredentials,
                isCVCSupported,
                isZipSupported,
                isNameEditingSupported,
                isBussinesCardSupported,
                canGetWalletsAutomatically);
    }

    /**
     * Error callback for submitPayment's order load: it clears processing so back works again,
     * hides the progress text, logs the message and shows the failed payment screen through
     * showError.
     */
    @Override
    public void onLoadFailed(Throwable error) {
        processing = false;
        loadingText.setVisibility(View.GONE);
        AppLogger.error("PaymentActivity", error.getMessage());
        showError(ApiHelper.buildErrorMessage(error, this).getText());
    }

    /**
     * Card details entered in AddCardFragment go straight to the presenter as the chosen payment
     * method.
     */
    @Override
    public void onCardSubmit(CardInfo card) {
        getPresenter().onPaymentMethodSelected(card);
    }

    @Override
    public void selectInstrument(PaymentInstrument instrument, boolean needToRefresh) {
        getPresenter().onInstrumentSelected(instrument, needToRefresh);
    }

    @Override
    public void onPaymentCancelled() {
        // No operation here
    }

    /**
     * Only instruments that are not built in get an actions dialog, and it has a single
     * remove-card action; a built-in instrument opens nothing.
     */
    @Override
    public void editInstrument(PaymentInstrument instrument, boolean deleteExisting) {
        if (!instrument.isBuiltIn()) {
            List<ActionItem> actions = new ArrayList<>();
            actions.add(new ActionItem(getString(R.string.remove_card), dialog -> onInstrumentRemoved(instrument, (DialogInterface) dialog)));

            setDialog(DialogHelper.createActionsDialog(actions, this));
        }
    }

    @Override
    public PaymentDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Loads the store through the view model, then builds the combined list of built-in and saved
     * instruments from it with buildInstrumentsSingle.
     */
    @Override
    public um.f_2<List<PaymentInstrument>> getInstruments() {
        return viewModel
                .loadStore(true, false)
                .k(store -> buildInstrumentsSingle(store))
                .q(wm.a_2.c());
    }

    @Override
    public PaymentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Shows TipsFragment without a back stack entry and switches to the content view.
     */
    @Override
    public void showPaymentMethods() {
            replaceFragmentNoBackStack(TipsFragment.newInstance(), true);
        viewStateSwitcher.showContent();
    }


    /**
     * The view model comes from a ViewModelProvider scoped to this activity, so it outlives
     * configuration changes. The payment component is then built on the app component and injects
     * the activity's fields, including presenter. This must happen before onCreate calls the
     * presenter.
     */
    protected void initComponent(AppComponent appComponent) {
        viewModel = new ViewModelProvider(PaymentActivity.this).get(PaymentDetailsViewModel.class);
        PaymentComponentImpl.builder()
                .setDependencies(appComponent)
                .setPaymentModule(new PaymentModule(this, Boolean.FALSE))
                .build()
                .injectPaymentActivity(this);
    }

    /**
     * No fixed first fragment is used; onCreate shows the loading state and asks the presenter to
     * refresh the order.
     */
    @Override
    protected Fragment createInitialFragment() {
        return null;
    }

    /**
     * The show methods share one pattern: if the activity is destroyed, the call is stored in
     * pendingAction, and otherwise the screen is updated. Here a failed PaymentFragment carries
     * the error text, and processing is cleared in both branches.
     */
    @Override
    public void showError(String errorText) {
        processing = false;
        if (isDestroyed()) {
            pendingAction = view -> notifyError(errorText, view);
        } else {
            loadingText.setVisibility(View.GONE);
            replaceFragmentNoBackStack(PaymentFragment.newFailedInstance(errorText), true);
            viewStateSwitcher.showContent();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.payment_a;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Pops the top fragment before switching to the loading view.
     */
    @Override
    public void showLoading() {
        if (isDestroyed()) {
            pendingAction = view -> view.showLoading();
        } else {
            popFragment();
            viewStateSwitcher.showLoadingState();
        }
    }

    @Override
    public boolean isPasscodeSupported() {
        return true;
    }

    /**
     * Pops the current fragment with a slide, shows an error dialog built from the throwable, and
     * then returns to the content view.
     */
    @Override
    public void showNetworkError(Throwable error) {
        if (isDestroyed()) {
            pendingAction = view -> notifyNetworkError(error, view);
        } else {
            loadingText.setVisibility(View.GONE);
            popFragmentWithSlide();
            ApiHelper.showErrorDialog(error, this);
            viewStateSwitcher.showContent();
        }
    }


    /**
     * Switches to the full-screen error state, with a message built from the throwable; its OK
     * button leads back through onBackPressed.
     */
    @Override
    public void showErrorView(Throwable error) {
        loadingText.setVisibility(View.GONE);
        if (isDestroyed()) {
            pendingAction = view -> notifyErrorView(error, view);
        } else {
            loadingText.setVisibility(View.GONE);
            viewStateSwitcher.showErrorState();
            errorLabel.setText(ApiHelper.buildErrorMessage(error, this).getText());
        }
    }

    /**
     * StoreRouter.onPaymentCompleted runs before the destroyed check, so it runs even when the
     * screen update is deferred. A deferred call replayed by onCreate runs it again. The fragment
     * shown is the one from PaymentSuccessFragment.
     */
    @Override
    public void showPaymentErrorScreen() {
        StoreRouter.onPaymentCompleted();
        if (isDestroyed()) {
            pendingAction = view -> view.showPaymentErrorScreen();
        } else {
            loadingText.setVisibility(View.GONE);
            replaceFragmentNoBackStack(PaymentSuccessFragment.COMPANION.newInstance(), true);
            viewStateSwitcher.showContent();
        }
    }

    /**
     * Sets processing, which blocks back, and shows SbpPaymentFragment for SBP instruments and
     * OnlinePaymentFragment for every other payment type.
     */
    @Override
    public void showInstrumentDetails(PaymentInstrument instrument) {
        hideNavigationIcon();
        processing = true;
        if (instrument.paymentType == OrderDto.PaymentType.SBP)  {
            replaceFragmentNoBackStack(SbpPaymentFragment.Companion.create(), true);
        }
        else
        {
            replaceFragmentNoBackStack(OnlinePaymentFragment.newInstance(), true);
        }
        viewStateSwitcher.showContent();
    }

    /**
     * Marks the screen busy: it sets the title and progress text, hides the navigation icon and
     * blocks back. It then loads the order and turns it into the service intent; startService
     * receives that intent on success, and onLoadFailed receives any error.
     */
    @Override
    public void submitPayment(PaymentInstrument instrument, CardInfo card) {
        setTitle(R.string.payment);
        processing = true;
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.payment_process);
        hideNavigationIcon();

        viewModel.loadOrder(true, false)
                .o(order -> createPaymentIntent(instrument, card, order))
                .x(this::startService, this::onLoadFailed);
    }

    /**
     * If the instrument list is already showing, only its instruments are reloaded; otherwise a
     * new PaymentInstrumentFragment replaces the current fragment, and then the slide pop follows.
     */
    @Override
    public void showPaymentResult() {
        if (isDestroyed()) {
            pendingAction = PaymentView::showPaymentResult;
        } else {
            if (getCurrentFragment() instanceof PaymentInstrumentFragment) {
                ((PaymentInstrumentFragment)getCurrentFragment()).loadInstruments();
            } else {
                replaceFragmentNoBackStack(PaymentInstrumentFragment.newInstance(), true);
            }
            popFragmentWithSlide();
            viewStateSwitcher.showContent();
        }
    }

    /**
     * Opens AddCardFragment with the processor's capability flags, passed through unchanged.
     */
    @Override
    public void showPaymentOptions(boolean canStorePaymentCredentials, boolean isCVCSupported, boolean isZipSupported, boolean isNameEditingSupported, boolean isBussinesCardSupported, boolean canGetWalletsAutomatically) {
        if (isDestroyed()) {
            pendingAction =
                    view ->
                            notifyPaymentOptions(
                                    canStorePaymentCredentials, isCVCSupported, isZipSupported, isNameEditingSupported, isBussinesCardSupported, canGetWalletsAutomatically, view);
        } else {
            replaceFragmentNoBackStack(
                    AddCardFragment
                            .newInstance(canStorePaymentCredentials, isCVCSupported, isZipSupported, isNameEditingSupported, isBussinesCardSupported, canGetWalletsAutomatically), true);
            viewStateSwitcher.showContent();
        }
    }

    /**
     * Clears processing and shows the pre-payment variant of PaymentFragment.
     */
    @Override
    public void showCardForm() {
        processing = false;
        if (isDestroyed()) {
            pendingAction =
                    PaymentView::showCardForm;
        } else {
            replaceFragmentNoBackStack(
                    PaymentFragment.newPrePaymentInstance(), true);
            viewStateSwitcher.showContent();
        }
    }

    /**
     * Handles only REQUEST_CODE_13, the code given to createPendingResult in createPaymentIntent.
     * A true payment_success extra finishes the order through the presenter; otherwise the
     * error_text extra goes to presenter.showMessage. A missing payment_success counts as a
     * failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CommonConstants.REQUEST_CODE_13) {
            boolean isSuccess = data.getBooleanExtra("payment_success", false);
            String errorText = data.getStringExtra("error_text");
            if (isSuccess) {
                presenter.finishOrder();
            } else {
                presenter.showMessage(errorText);
            }
        }
    }

    /**
     * Back does nothing while processing is true. Otherwise the presenter first receives the
     * instrument the view model holds as oldPaymentInstrument, and then the normal back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (processing) {
            return;
        }
        presenter.onReadyToPay((PaymentInstrument) viewModel.oldPaymentInstrument().getValue());
        super.onBackPressed();
    }

    /**
     * The views are bound before initComponent and before the replay, because the show methods
     * write to viewStateSwitcher and loadingText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewStateSwitcher =
                new ViewStateSwitcher.Builder()
                        .loadingView(findViewById(R.id.loading_ui))
                        .contentView(findViewById(R.id.fragmentContainer))
                        .errorView(findViewById(R.id.error_ui))
                        .fadeInAnimation(R.anim.new_fade_in)
                        .fadeOutAnimation(R.anim.new_fade_out)
                        .build();
        errorLabel = findViewById(R.id.error_label);
        loadingText = findViewById(R.id.loading_text);
        findViewById(R.id.error_okButton).setOnClickListener(this::onErrorOkClicked);

        if (getCurrentFragment() instanceof PaymentFragment) {
            setNavigationIcon(2131231036);
        }
        setNavigationIcon(2131231036);
        initComponent(Application.getSharedComponent());
        // When the container holds no fragment, the screen starts in the loading state and asks
        // the presenter to refresh the order.
        if (getCurrentFragment() == null) {
            viewStateSwitcher.showLoadingState();
            presenter.refreshOrder();
        }
        // pendingAction is static and holds one call, so only the last view call made while the
        // activity was destroyed is replayed here, against this new instance. Clearing it
        // afterwards stops it from running a second time.
        if (pendingAction != null) {
            pendingAction.a(this);
            pendingAction = null;
        }
    }

}
