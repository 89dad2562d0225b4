/*
 * Shows the confirmation screen after a payment. It takes the PaymentDetailsViewModel shared with
 * the host activity and observes its order number, amount, store and expected time. It writes
 * these into the views that onViewReady finds. onViewCreated builds a loading/content switcher,
 * shows loading, fetches the view model and calls bindViewModel, which switches to content, plays
 * a success animation and fades the text in. The OK button passes the order id, store id and order
 * number to Navigator.openReceipt. Instances come from Companion.newInstance, which sets the
 * layout argument.
 */
package com.mirotra.customer.core.payment.fragments;

import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.IOException;

public final class PaymentSuccessFragment extends BaseFragment {
    /**
     * Static holder that exposes newInstance, which is how callers create this fragment with its
     * layout argument.
     */
    public static final PaymentSuccessFragment.Companion COMPANION = new PaymentSuccessFragment.Companion();
    /**
     * Same value as View.GONE; used to hide views whose data is missing.
     */
    public static final int GONE_VISIBILITY = 8;

    private ImageView statusImage;
    private TextView titleView;
    private TextView priceView;
    private TextView customTextView;
    private Button okButton;
    private LinearLayout approximateLayout;
    private TextView approximateDateView;
    private TextView approximateTimeView;
    private PaymentDetailsViewModel viewModel;
    /**
     * Null until onViewCreated builds it, and it can also be replaced from outside through
     * setLoadingHelper, so every use is null-checked.
     */
    @Nullable
    private ViewStateSwitcher loadingHelper;
    private final String screenName;

    public PaymentSuccessFragment() {
        this.screenName = "PaymentSuccessFragment";
    }

    /**
     * Binds each view-model stream to its view through the view lifecycle owner, so observers stop
     * when the view is destroyed and are added again for a new view. Each view and LiveData is
     * null-checked, so a missing view or stream just skips its step. It must run after onViewReady
     * has found the views and after viewModel is set.
     */
    private void bindViewModel() {
        if (viewModel != null && viewModel.orderNumberText != null) {
            viewModel.orderNumberText.observe(getViewLifecycleOwner(), title -> requireActivity().setTitle(title));
        }

        if (titleView != null) {
            titleView.setText(getString(R.string.order_success));
        }

        if (viewModel != null && viewModel.amountText != null) {
            viewModel.amountText.observe(getViewLifecycleOwner(), price -> {
                if (priceView != null) {
                    priceView.setText(price);
                }
            });
        }

        if (viewModel != null && viewModel.store != null) {
            // A store without a tenant is treated like no store: the confirmation phrase view is
            // hidden rather than left empty.
            viewModel.store.observe(getViewLifecycleOwner(), store -> {
                if (store != null && store.tenant != null) {
                    if (customTextView != null) {
                        customTextView.setText(store.tenant.confirmationPhrase);
                    }
                    if (customTextView != null) {
                        AnimationHelper.fadeIn(customTextView, null);
                    }
                } else {
                    if (customTextView != null) {
                        customTextView.setVisibility(GONE_VISIBILITY);
                    }
                }
            });
        }

        if (viewModel != null && viewModel.expectedTime != null) {
            // A null expected time hides the whole approximate block; otherwise the block is shown
            // with the date, and the time line waits for expectedInterval.
            viewModel.expectedTime.observe(getViewLifecycleOwner(), date -> {
                if (date == null) {
                    if (approximateLayout != null) {
                        approximateLayout.setVisibility(GONE_VISIBILITY);
                    }
                } else {
                    if (approximateLayout != null) {
                        approximateLayout.setVisibility(View.VISIBLE);
                    }
                    if (approximateDateView != null) {
                        approximateDateView.setText(DateFormatter.formatDate(date, false));
                    }
                    // The time text needs both the date from the outer observer and the interval,
                    // so it is formatted here where both are in scope. A null interval hides only
                    // the time line and leaves the date visible.
                    viewModel.expectedInterval.observe(getViewLifecycleOwner(), interval -> {
                        if (interval != null) {
                            if (approximateTimeView != null) {
                                approximateTimeView.setText(DateFormatter.formatApproximateTime(date, interval));
                            }
                            if (approximateTimeView != null) {
                                AnimationHelper.fadeIn(approximateTimeView, null);
                            }
                        } else {
                            if (approximateTimeView != null) {
                                approximateTimeView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }

        if (okButton != null) {
            okButton.setText(R.string.ok_button_text);
        }
        if (okButton != null) {
            okButton.setOnClickListener(view -> openReceipt());
        }

        // Switches straight from the loading view shown in onViewCreated to the content, because
        // all data arrives later through the observers above and nothing here waits for it.
        if (loadingHelper != null) {
            loadingHelper.showContent();
        }

        // ImageDecoder and AnimatedImageDrawable exist only from API 28, so older devices get the
        // static icon with the same tint.
        if (Build.VERSION.SDK_INT >= 28) {
            Drawable drawable;
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim));
            } catch (IOException e) {
                // propagate the decode failure unchanged, without wrapping it
                throw sneakyThrow(e);
            }
            if (statusImage != null) {
                statusImage.setImageDrawable(drawable);
            }

            // The drawable is treated as animated only if the resource decodes to an animated
            // image; otherwise the three steps below skip and the static drawable stays as set. A
            // repeat count of 0 plays the animation once with no repeats.
            AnimatedImageDrawable animated = drawable instanceof AnimatedImageDrawable ? (AnimatedImageDrawable) drawable : null;
            if (animated != null) {
                animated.setRepeatCount(0);
            }

            animated = drawable instanceof AnimatedImageDrawable ? (AnimatedImageDrawable) drawable : null;
            if (animated != null) {
                // SRC_ATOP keeps the image's shape and paints the success colour over its visible
                // pixels.
                animated.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            }

            animated = drawable instanceof AnimatedImageDrawable ? (AnimatedImageDrawable) drawable : null;
            if (animated != null) {
                animated.start();
            }
        } else {
            if (statusImage != null) {
                statusImage.setImageResource(R.drawable.ic_success);
            }
            if (statusImage != null) {
                statusImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // Title and price fade in last, after the status image has been set.
        if (titleView != null) {
            AnimationHelper.fadeIn(titleView, null);
        }
        if (priceView != null) {
            AnimationHelper.fadeIn(priceView, null);
        }
    }

    /**
     * Reads the current LiveData values at click time, so a stream that has not emitted yet gives
     * null, and nulls are passed to Navigator as they are.
     */
    private void openReceipt() {
        FragmentActivity activity = getActivity();
        String orderId = viewModel != null ? viewModel.orderId() : null;
        String storeId = viewModel != null && viewModel.storeId != null ? viewModel.storeId.getValue() : null;
        Long orderNumber = viewModel != null && viewModel.orderNumber != null ? viewModel.orderNumber.getValue() : null;
        Navigator.openReceipt(activity, orderId, storeId, orderNumber);
    }

    @Override
    protected String getLogTag() {
        return this.screenName;
    }

    @Override
    protected void onViewReady(View view) {
        // Only looks the views up; bindViewModel fills them.
        this.priceView = (TextView) findViewById(R.id.price);
        this.titleView = (TextView) findViewById(R.id.title);
        this.statusImage = (ImageView) findViewById(R.id.status_ok);
        this.okButton = (Button) findViewById(R.id.button);
        this.customTextView = (TextView) findViewById(R.id.custom_text);
        this.approximateLayout = (LinearLayout) findViewById(R.id.approximate);
        this.approximateDateView = (TextView) findViewById(R.id.approximate_date);
        this.approximateTimeView = (TextView) findViewById(R.id.approximate_time);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logScreen("mirotra.customer.payment.details");
        // The loading and content areas are found on the root view passed in, and the switch
        // between them uses the fade animations.
        ViewStateSwitcher switcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setEnterAnimation(R.anim.new_fade_in)
                .setExitAnimation(R.anim.new_fade_out)
                .build();
        this.loadingHelper = switcher;
        if (switcher != null) {
            switcher.showLoading();
        }

        // Scoped to the activity, so this is the same view-model instance that TipsFragment gets
        // from the activity.
        this.viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        this.bindViewModel();
    }

    @Nullable
    public final ViewStateSwitcher getLoadingHelper() {
        return this.loadingHelper;
    }

    public final void setLoadingHelper(@Nullable ViewStateSwitcher loadingHelper) {
        this.loadingHelper = loadingHelper;
    }

    /**
     * Throws a checked exception without declaring it. The cast to T is erased, so the original
     * throwable leaves unchanged. The RuntimeException return type lets the caller write throw, so
     * the compiler accepts that drawable is assigned afterwards.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The layout id goes in under layoutIdArg, the same key that TipsFragment.newInstance uses
         * for its own layout.
         */
        public final PaymentSuccessFragment newInstance() {
            PaymentSuccessFragment fragment = new PaymentSuccessFragment();
            Bundle args = new Bundle();
            args.putInt("layoutIdArg", R.layout.order_f_payment_success);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
