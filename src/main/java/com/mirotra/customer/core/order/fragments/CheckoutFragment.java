/*
 * Shows the confirmation screen for a placed order. onViewCreated starts in the loading state and
 * subscribes to the order history stream of the hosting OrderHost's presenter. Each emitted
 * OrderSummary goes to onOrderResult. That method sends a full OrderVo and a ShortHistoryOrderVo
 * down two parallel render paths and reports any other type to the presenter as an error. Both
 * paths reveal the content, play the success animation, fill in the price and titles, and wire the
 * pay button to the presenter's openPayment. displayOrder lets outside code push a full order
 * through the same path.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;
import com.mirotra.customer.core.order.vo.OrderSummary;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.yumasoft.ypos.tilitesto.customer.R;
import analytics.Analytics;
import host.OrderHost;

import java.io.IOException;
import java.io.InvalidClassException;
import java.math.BigDecimal;

public class CheckoutFragment extends BaseFragment {

    private static final String SCREEN_NAME = "CheckoutFragment";

    /**
     * Switches between the loading and content views. It is built in onViewCreated, so showOrder
     * and onShortOrderLoaded must not run before that.
     */
    private ViewStateSwitcher stateSwitcher;
    private ImageView loaderImage;
    private TextView priceText, titleText, detailsText, timeCustomText;
    private Button payButton;
    private LinearLayout approximateLayout;
    private TextView approximateDateText;
    private TextView approximateTimeText;

    /**
     * Unlike onOrderLoaded, this does not check isViewCreated itself, because onOrderResult checks
     * it before calling here.
     */
    private void onShortOrderLoaded(ShortHistoryOrderVo shortOrder) {
        stateSwitcher.showContent();
        playSuccessAnimation();
        renderShortOrderDetails(shortOrder);
    }

    /**
     * Fills the content views from a full order. If the view is gone or the fragment is detached,
     * nothing is changed. The title is "#" plus the number, so order number 42 shows "#42".
     */
    private void renderOrderDetails(final OrderVo newOrder) {
        Activity activity = getActivity();
        if (!isViewCreated() || activity == null) {
            return;
        }
        activity.setTitle("#" + newOrder.number);

        priceText.setText(DateFormatter.formatPrice(newOrder.amount, newOrder.store));

        // The confirmation phrase is optional per tenant. When it is empty, timeCustomText keeps
        // its layout text and is not faded in.
        if (!TextUtils.isEmpty(newOrder.store.tenant.confirmationPhrase)) {
            timeCustomText.setText(newOrder.store.tenant.confirmationPhrase);
            AnimationHelper.fadeIn(timeCustomText, null);
        }

        AnimationHelper.fadeIn(priceText, null);
        AnimationHelper.slideIn(payButton, null, R.anim.slide_from_bottom);
        AnimationHelper.fadeIn(titleText, null);

        // Scheduled orders show a date and a time range built from expectedTime and
        // expectedIntervalInMinutes. Other orders hide the block with GONE, so it takes no space.
        if (newOrder.isScheduled()) {
            approximateLayout.setVisibility(View.VISIBLE);
            approximateDateText.setText(DateFormatter.formatTime(newOrder.expectedTime, false));
            approximateTimeText.setText(DateFormatter.formatTimeRange(newOrder.expectedTime,
                    newOrder.expectedIntervalInMinutes));
        } else {
            approximateLayout.setVisibility(View.GONE);
        }
        // compareTo is used rather than equals so that zero counts whatever its scale: 0.00
        // compared with 0 gives 0, while equals would be false. A zero or negative amount shows
        // the "order created" phrase and never fades in detailsText.
        if (newOrder.amount.compareTo(BigDecimal.ZERO) <= 0) {
            titleText.setText(R.string.checkout_order_created_phrase);
        } else {
            AnimationHelper.fadeIn(detailsText, null);
            titleText.setText(R.string.checkout_upper_title);
            detailsText.setText(R.string.checkout_title_onsite);
        }
        payButton.setOnClickListener(this::onPayClicked);
    }

    /**
     * Mirrors renderOrderDetails for the short order form. The scheduled-time block is never
     * touched here, so it keeps the visibility it has in the layout.
     */
    private void renderShortOrderDetails(final ShortHistoryOrderVo newOrder) {
        Activity activity = getActivity();
        if (!isViewCreated() || activity == null) {
            return;
        }
        activity.setTitle("#" + newOrder.number);

        priceText.setText(DateFormatter.formatPrice(newOrder.amount, newOrder.store));

        if (!TextUtils.isEmpty(newOrder.store.tenant.confirmationPhrase)) {
            timeCustomText.setText(newOrder.store.tenant.confirmationPhrase);
            AnimationHelper.fadeIn(timeCustomText, null);
        }

        AnimationHelper.fadeIn(priceText, null);
        AnimationHelper.slideIn(payButton, null, R.anim.slide_from_bottom);
        AnimationHelper.fadeIn(titleText, null);

        if (newOrder.amount.compareTo(BigDecimal.ZERO) <= 0) {
            titleText.setText(R.string.checkout_order_created_phrase);
        } else {
            AnimationHelper.fadeIn(detailsText, null);
            titleText.setText(R.string.checkout_upper_title);
            detailsText.setText(R.string.checkout_title_onsite);
        }
        payButton.setOnClickListener(this::onShortPayClicked);
    }

    /**
     * Full orders are drawn only while the view exists, because showOrder uses stateSwitcher and
     * the bound views.
     */
    private void onOrderLoaded(OrderVo newOrder) {
        if (isViewCreated()) {
            showOrder(newOrder);
        }
    }

    /**
     * ImageDecoder and AnimatedImageDrawable exist only from API 28 (P). There the animated icon
     * is tinted and started. If decoding throws IOException, the static icon is shown with the
     * same tint. Below API 28, the static icon is shown with no tint.
     */
    private void playSuccessAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source =
                        ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim);
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(source);

                loaderImage.setImageDrawable(drawable);
                drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
                // A repeat count of 0 makes the animation play once without looping.
                drawable.setRepeatCount(0);
                drawable.start();
            } catch (IOException exception) {
                AppLogger.error(exception.getMessage());
                loaderImage.setImageResource(R.drawable.ic_success);

                loaderImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            loaderImage.setImageResource(R.drawable.ic_success);
        }
    }

    /**
     * Returns null when the activity is not an OrderHost. It also returns null when the fragment
     * is detached, since a null activity fails the instanceof test.
     */
    private HistoryOrderView getPresenter() {
        return getActivity() instanceof OrderHost ? ((OrderHost) getActivity()).getPresenter() : null;
    }

    /**
     * Handles each emission of the history stream. A null order is skipped. Any other order clears
     * the navigation icon before its type is checked, even when the type turns out to be
     * unsupported.
     */
    private void onOrderResult(HistoryOrderView presenter, OrderSummary order) {
        if (order == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).clearNavigationIcon();
        }

        if (order instanceof OrderVo) {
            onOrderLoaded((OrderVo) order);
        } else if (order instanceof ShortHistoryOrderVo) {
            if (isViewCreated()) {
                onShortOrderLoaded((ShortHistoryOrderVo) order);
            }
        } else {
            // Any OrderSummary subtype other than the two handled ones is reported through the
            // presenter and not drawn, so the screen stays in whatever state it was.
            presenter.onOrderError(new InvalidClassException("not supported class"));
        }
    }

    /**
     * Both click handlers rely on the fragment being attached to an OrderHost when the button is
     * pressed.
     */
    private void onPayClicked(View view) {
        getPresenter().openPayment();
    }

    private void onShortPayClicked(View view) {
        getPresenter().openPayment();
    }

    /**
     * Passes the layout to inflate under "layoutIdArg". No order data is stored in the arguments,
     * because the order comes from the presenter.
     */
    public static CheckoutFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_checkout);
        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reached only through onOrderLoaded, after its isViewCreated check.
     */
    private void showOrder(OrderVo order) {
        stateSwitcher.showContent();
        playSuccessAnimation();
        renderOrderDetails(order);
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    /**
     * Binds the fields used by both render paths. They stay null until this runs.
     */
    @Override
    protected void onViewReady(View view) {
        priceText = findViewById2(R.id.order_checkoutPrice);
        titleText = findViewById2(R.id.order_checkoutTitle);
        detailsText = findViewById2(R.id.order_checkoutDetails);
        loaderImage = findViewById2(R.id.order_checkoutLoader);
        payButton = findViewById2(R.id.payButton);
        timeCustomText = findViewById2(R.id.order_timeCustomText);
        approximateLayout = findViewById2(R.id.approximate);
        approximateDateText = findViewById2(R.id.approximate_date);
        approximateTimeText = findViewById2(R.id.approximate_time);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.checkout");

        //We create a state switcher
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();

        // Loading stays visible until a full or short order arrives. Nothing in this class leaves
        // the loading state on a stream error.
        stateSwitcher.showLoading();

        OrderHost host = getActivity() instanceof OrderHost ? (OrderHost) getActivity() : null;
        final HistoryOrderView presenter = host != null ? host.getPresenter() : null;

        // Each emission is cast to OrderSummary before dispatch. Stream errors are passed to
        // presenter.onOrderError.
        presenter.getOrderHistory()
                .subscribe(order -> onOrderResult(presenter, (OrderSummary) order),
                        e -> presenter.onOrderError((Throwable) e));
    }

    /**
     * Public entry for a full order pushed from outside. It is ignored while the view is not
     * created.
     */
    public void displayOrder(OrderVo order) {
        onOrderLoaded(order);
    }
}
