/*
 * Hosts the Compose order detail screen for one order. The constructor wires a view model kept in
 * this fragment's own `ViewModelStore` and built by `OrderHistoryViewModelFactory`. `onCreateView`
 * reads `orderId` and `fromCheckout` from the arguments and passes them, with the view model and a
 * `CloseAction`, to `OrderHistoryScreenContent`. Live updates start in `onResume` unless the order
 * is closed and stop in `onStop`, while a back press finishes the hosting activity.
 */
package com.mirotra.customer.core.history.fragments;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.u0_2;
import androidx.lifecycle.ViewModelProvider;

import bl.g_2;
import bl.i0_2;
import bl.p_2;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModelFactory;
import com.mirotra.customer.core.order.compose.OrderHistoryScreenKt;
import com.mirotra.customer.core.order.fragments.OrderDetailFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import k9.c_2;

import ok.d_2;
import ok.e_2;

public final class OrderHistoryDetailFragment extends BaseFragment {

    public static final String TAG = "OrderHistoryDetailFragment";

    /**
     * Shared `Factory` instance for building a fragment with the `orderId` and `fromCheckout`
     * arguments.
     */
    public static final Factory Companion = new Factory((g_2) null);

    public static final int STABLE;

    private c_2 holder;
    /**
     * Holds the result of `u0_2.b`; `getViewModelInstance` reads it with `getValue` and casts it
     * to `OrderHistoryViewModel`.
     */
    private final d_2 viewModel;

    static {
        STABLE = 8;
    }

    public OrderHistoryDetailFragment() {
        final class FactoryProducer extends p_2 implements al.a_2 {
            @Override
            public final ViewModelProvider.Factory invoke() {
                // `requireContext` and `requireActivity` throw if this runs while the fragment is
                // not attached, so the factory can only be produced while it is attached.
                Context context = OrderHistoryDetailFragment.this.requireContext();
                FragmentActivity activity = OrderHistoryDetailFragment.this.requireActivity();
                return new OrderHistoryViewModelFactory(context, activity);
            }

            FactoryProducer() {
                super(0);
            }
        }
        final FactoryProducer factoryProducer = new FactoryProducer();
        // The owner chain runs `FragmentProvider` then `StoreOwnerProvider`, and the single `lazy`
        // feeds both the store and the creation extras, so both come from this fragment.
        final FragmentProvider fragmentProvider = new FragmentProvider(this);
        final d_2 lazy = e_2.b(ok.h_2.NONE, new StoreOwnerProvider(fragmentProvider));
        // With a null extras producer, `CreationExtrasProvider` uses the owner's default extras.
        this.viewModel = u0_2.b(this, i0_2.b(OrderHistoryViewModel.class), new ViewModelStoreProvider(lazy),
                new CreationExtrasProvider(null, lazy), factoryProducer);
    }

    private OrderHistoryViewModel getViewModelInstance() {
        return (OrderHistoryViewModel) this.viewModel.getValue();
    }

    @Override
    protected String getLogTag() {
        return "OrderHistoryDetailFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from the start, so back presses finish the hosting activity instead of popping
        // this fragment. Registering with `this` as the lifecycle owner ties the callback to the
        // fragment's lifecycle.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                OrderHistoryDetailFragment.this.requireActivity().finish();
            }
        };
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = this.requireContext();
        // The screen is a `ComposeView` created in code, so no layout resource is inflated.
        ComposeView composeView = new ComposeView(context);
        final class ScreenContent extends p_2 implements al.p_2 {
            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((n0.k_2) composer, ((Number) changed).intValue());
                return ok.t_2.a;
            }

            public final void invoke(n0.k_2 composer, int changed) {
                if ((changed & 0xb) == 2 && composer.v()) {
                    composer.C();
                } else {
                    if (n0.n_2.G()) {
                        n0.n_2.S(-1407975871, changed, -1,
                                "com.mirotra.customer.core.history.fragments.OrderHistoryDetailGoogleFragment.onCreateView.<anonymous>.<anonymous> (OrderHistoryDetailGoogleFragment.kt:57)");
                    }
                    BaseBundle arguments = OrderHistoryDetailFragment.this.getArguments();
                    String orderId;
                    // A missing bundle and a missing `orderId` key both fall back to an empty id.
                    if (arguments == null || (orderId = arguments.getString("orderId")) == null) {
                        orderId = "";
                    }
                    BaseBundle checkoutArguments = OrderHistoryDetailFragment.this.getArguments();
                    // Null when there are no arguments; with arguments but no `fromCheckout` key,
                    // `getBoolean` gives false.
                    Boolean fromCheckout = checkoutArguments != null
                            ? Boolean.valueOf(checkoutArguments.getBoolean("fromCheckout")) : null;
                    // Builds a new `CloseAction` on each run of this content, carrying the current
                    // `fromCheckout` value and the compose view whose context it uses.
                    OrderHistoryScreenKt.OrderHistoryScreenContent(composeView.getContext(), orderId,
                            OrderHistoryDetailFragment.this.getViewModelInstance(),
                            new CloseAction(fromCheckout, composeView, OrderHistoryDetailFragment.this), composer, 520);
                    if (n0.n_2.G()) {
                        n0.n_2.R();
                    }
                }
            }

            ScreenContent() {
                super(2);
            }
        }
        composeView.setContent(v0.c_2.c(-1407975871, true, new ScreenContent()));
        return composeView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // `getView` is still read after `super.onDestroyView`; when it is the `ComposeView` from
        // `onCreateView`, its composition is disposed along with the view.
        View view = this.getView();
        AbstractComposeView composeView;
        if (view instanceof ComposeView) {
            composeView = (ComposeView) view;
        } else {
            composeView = null;
        }

        if (composeView != null) {
            composeView.disposeComposition();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates start only for orders whose status is not `CLOSED`. A `DELIVERY` order also gets
        // delivery updates, while a null order value skips them.
        if (this.getViewModelInstance().getOrderStatus().getValue() != OrderDto.OrderStatuses.CLOSED) {
            this.getViewModelInstance().startOrderUpdates();
            HistoryOrderVo order = (HistoryOrderVo) this.getViewModelInstance().getOrder().getValue();
            if ((order != null ? order.orderType : null) == OrderDto.OrderType.DELIVERY) {
                this.getViewModelInstance().startDeliveryUpdates();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops what `onResume` started; since `onResume` runs again when the screen returns, the
        // updates restart then.
        this.getViewModelInstance().stopUpdates();
    }

    public static final class Factory {

        /**
         * Builds an `OrderDetailFragment` whose arguments carry `orderId` and `fromCheckout` under
         * the same keys that `onCreateView` reads.
         */
        public final OrderDetailFragment newInstance(String orderId, boolean fromCheckout) {
            final OrderDetailFragment fragment = new OrderDetailFragment();
            Bundle args = new Bundle();
            args.putString("orderId", orderId);
            args.putBoolean("fromCheckout", fromCheckout);
            fragment.setArguments(args);
            return fragment;
        }

        public Factory(g_2 constructorMarker) {
            this();
        }

        private Factory() {
        }
    }
}
