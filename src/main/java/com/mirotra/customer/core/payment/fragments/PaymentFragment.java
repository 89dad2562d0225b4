/*
 * Shows the payment details screen in one of two modes chosen by the factory arguments:
 * pre-payment, where the button submits the payment through the presenter, or failed, where a
 * failure status and error details are shown and the button goes back. onViewReady looks up the
 * views, and onViewCreated reads the arguments, gets the activity-scoped PaymentDetailsViewModel
 * and binds each of its LiveData values to a view. The flags read from the arguments decide both
 * the button label and what a click does. The host activity must implement
 * PaymentComponentProvider to supply the presenter.
 */
package com.mirotra.customer.core.payment.fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.PlaceholderTextTarget;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import providers.PaymentComponentProvider;

public class PaymentFragment extends BaseFragment {
    private static final String TAG = "PaymentFragment";

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance for every
     * fragment of that activity that asks for this class.
     */
    private PaymentDetailsViewModel viewModel;
    /**
     * Filled from the arguments in onViewCreated; both factories lead to false, the pre-payment
     * one only through the getBoolean default because it never puts this key.
     */
    private Boolean paymentSuccess;
    private boolean isPrePayment;
    /**
     * May be null from the arguments; bindViewModel replaces null with a default failure text
     * before it is shown.
     */
    private String errorMessage;
    TextView previewPriceLabel;
    AppCompatButton payButton;

    TextView errorLabel;
    TextView statusLabel;
    TextView toLabel;
    TextView orderNumberLabel;
    TextView transTimeLabel;
    ImageView transIconView;
    TextView fromLabel;
    ImageView profileAvatar;
    TextView maskedPanLabel;
    ImageView storeLogo;
    TextView storeAddressLabel;
    TextView storeLogoPlaceholder;
    LinearLayout expectingTimeLayout;
    TextView expectingTimeLabel;
    TextView errorDetailsLabel;
    ViewStateSwitcher stateSwitcher;

    /**
     * Puts only the layout and the pre-payment flag, so the fragment reads payment_success as
     * false and error_message as null.
     */
    public static Fragment newPrePaymentInstance() {
        Fragment frag = new PaymentFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_payment);
        args.putBoolean("is_pre_payment", true);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The message may be null; the screen then falls back to the generic payment-failed text.
     */
    public static Fragment newFailedInstance(String errorMessage) {
        Fragment frag = new PaymentFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_payment);
        args.putBoolean("payment_success", false);
        args.putString("error_message", errorMessage);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onViewReady(View view) {
        previewPriceLabel = findViewById(R.id.previewPaymentPrice);
        payButton = findViewById(R.id.payButton);


        errorLabel = findViewById(R.id.error_label);
        statusLabel = findViewById(R.id.payment_statusLabel);

        transIconView = findViewById(R.id.payment_transIcon);
        orderNumberLabel = findViewById(R.id.payment_orderNumber);
        transTimeLabel = findViewById(R.id.payment_transTime);

        profileAvatar = findViewById(R.id.payment_profileAva);
        fromLabel = findViewById(R.id.payment_fromLabel);
        maskedPanLabel = findViewById(R.id.payment_maskedPan);

        storeLogo = findViewById(R.id.payment_storeLogo);
        toLabel = findViewById(R.id.payment_toLabel);
        storeAddressLabel = findViewById(R.id.payment_storeAddress);
        storeLogoPlaceholder = findViewById(R.id.payment_storeLogoPlaceholder);
        expectingTimeLabel = findViewById(R.id.order_details_label_expecting_time);
        expectingTimeLayout = findViewById(R.id.expecting_time);
        errorDetailsLabel = findViewById(R.id.error_details);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.payment.details");

        getCallbacks().setNavigationIcon(2131231036);

        // showLoading below is followed by showContent at the end of bindViewModel within the same
        // call, before any observed data arrives.
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        stateSwitcher.showLoading();

        requireActivity().setTitle(R.string.payment);

        Bundle arguments = getArguments();
        // Without arguments every flag and the message keep their field defaults.
        if (arguments != null) {
            paymentSuccess = arguments.getBoolean("payment_success", false);
            isPrePayment = arguments.getBoolean("is_pre_payment", false);
            errorMessage = arguments.getString("error_message");
        }

        viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        bindViewModel();
    }

    private void bindViewModel() {
        // Observers use the view lifecycle, so they are removed when the view is destroyed and a
        // recreated view does not collect duplicate observers.
        viewModel.customerFullName().observe(getViewLifecycleOwner(), this::showPaymentFrom);
        viewModel.customerAvatarId().observe(getViewLifecycleOwner(), this::showProfileAvatar);

        viewModel.payToLabel.observe(getViewLifecycleOwner(), this::showToName);

        viewModel.storeAddress.observe(getViewLifecycleOwner(), storeAddressLabel::setText);

        viewModel.orderNumberText.observe(getViewLifecycleOwner(), orderNumberLabel::setText);

        viewModel.amountText.observe(getViewLifecycleOwner(), previewPriceLabel::setText);

        viewModel.expectedTimeText.observe(getViewLifecycleOwner(), this::showExpectingTime);

        viewModel.createdDate.observe(getViewLifecycleOwner(), transTimeLabel::setText);

        viewModel.storeImageId.observe(getViewLifecycleOwner(), this::showStoreLogo);

        viewModel.instrumentLabel.observe(getViewLifecycleOwner(), maskedPanLabel::setText);

        // The button reads "pay" only in pre-payment mode; in every other mode it is an OK button.
        payButton.setText(isPrePayment
                ? R.string.pay
                : R.string.ok_button_text);

        payButton.setOnClickListener(v -> onPayClicked(v));

        stateSwitcher.showContent();

        // Outside pre-payment the failure block runs when paymentSuccess is false or a message is
        // present; newFailedInstance(null) enters through the false flag.
        if (isPrePayment) {
            statusLabel.setVisibility(View.GONE);
        } else {
            if (!paymentSuccess || !TextUtils.isEmpty(errorMessage)) {

                // Only null is replaced: newFailedInstance("") keeps the empty string, and the
                // details label then shows empty text.
                errorMessage = errorMessage != null ? errorMessage : getString(R.string.payment_failed);

                statusLabel.setText(R.string.status_failed_payment);

                errorDetailsLabel.setVisibility(View.VISIBLE);
                errorDetailsLabel.setText(errorMessage);

                // The final message, default included, is both logged and reported.
                AppLogger.logAndReport(TAG, "Payment error reason: " + errorMessage);

            }
        }
    }

    private void onPayClicked(View v) {
        handleBackAction();
    }


    // Success opens the order history, a pre-payment starts the payment, a failure goes back.
    private void handleBackAction() {
        if (paymentSuccess) {
            Navigator.navigateTo(getActivity(), NavDrawerItem.HISTORY);
        } else {
            if (isPrePayment) {
                getPresenter().onPaymentSubmitted();
            } else {
                // In the failed mode the message is non-null after bindViewModel, so a click goes
                // back unless the message is the empty string, in which case nothing happens.
                if (!TextUtils.isEmpty(errorMessage)) {
                    getCallbacks().onBackPressed();
                }
            }
        }
    }

    /**
     * Throws ClassCastException if the host activity does not implement PaymentComponentProvider.
     */
    private PaymentPresenter getPresenter() {
        return ((PaymentComponentProvider) requireActivity()).getPaymentPresenter();
    }

    private void showPaymentFrom(String customerName) {
        // The customer name fills the format argument of the payment_from_label string.
        fromLabel.setText(getString(R.string.payment_from_label, customerName));
    }

    private void showProfileAvatar(String customerPhotoUrl) {
        // A URL loads a 48-size cropped image with the user icon both while loading and on error;
        // a null URL sets the user icon tinted with the secondary icon color.
        if (customerPhotoUrl != null) {
            ImageUrls.getCroppedImage(customerPhotoUrl, 48, true)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(profileAvatar);
        } else {
            Drawable backImage = DrawableUtils.getTintedDrawableRes(R.drawable.ic_user, R.color.icon_color_secondary);
            profileAvatar.setImageDrawable(backImage);
        }
    }

    private void showToName(String name) {
        toLabel.setText(name);
        // The placeholder shows the first UTF-16 character, for example "Bakery" gives "B"; a null
        // or empty name clears it.
        storeLogoPlaceholder.setText(TextUtils.isEmpty(name) ? null : name.substring(0, 1));
    }

    private void showStoreLogo(String storeImageId) {
        if (storeImageId != null) {
            // Loads a 44-size crop with a transparent placeholder and error image, passing the
            // logo view together with a PlaceholderTextTarget built on the initial label.
            ImageUrls.getCroppedImage(storeImageId, 44, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .g(storeLogo, new PlaceholderTextTarget(storeLogoPlaceholder));
        } else {
            // A null image id only clears the logo; the initial label keeps whatever showToName
            // set.
            storeLogo.setImageDrawable(null);
        }
    }

    private void showExpectingTime(String expectingTime) {
        // A null or empty time hides the whole expected-time row rather than showing a blank
        // label.
        if (TextUtils.isEmpty(expectingTime)) {
            expectingTimeLayout.setVisibility(View.GONE);
        } else {
            expectingTimeLayout.setVisibility(View.VISIBLE);
            expectingTimeLabel.setText(expectingTime);
        }
    }
}
