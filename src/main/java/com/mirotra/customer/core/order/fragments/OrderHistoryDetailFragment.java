/*
 * Shows one order's details in a Compose screen with a map, and keeps the order live while the
 * screen is visible. Arguments set by Factory.newInstance carry the order id and the checkout
 * flag. On each composition, onCreateView reads them and passes them to the screen content
 * together with the view model and a BackAction. The view model lives in this fragment's own
 * store, and its factory needs the context and activity, so it must not be read before attach.
 * Order updates start in onResume unless the order is closed and stop in onStop, alongside the map
 * kit's start and stop calls.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.mapkit.MapKitFactory;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModel;
import com.mirotra.customer.core.history.ViewModel.OrderHistoryViewModelFactory;
import com.mirotra.customer.core.order.compose.OrderHistoryScreenKt;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class OrderHistoryDetailFragment extends BaseFragment {
    public static final String SCREEN_NAME = "OrderHistoryDetailFragment";
    /**
     * Shared instance through which callers create the fragment with its arguments.
     */
    public static final Factory Companion = new Factory(null);
    public static final int LIMIT = 8;
    private final Lazy viewModel;

    public OrderHistoryDetailFragment() {
        // Supplies the view model factory built from this fragment's context and activity
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            @Override
            public final ViewModelProvider.Factory invoke() {
                // Runs only when the view model is first created, not when the fragment is
                // constructed, because the Lazy calls this producer at that point.
                return new OrderHistoryViewModelFactory(requireContext(), requireActivity());
            }

            FactoryProducer() {
                super(0);
            }
        }
        Function0 iAddSafe = new FactoryProducer();

        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The fragment is its own store owner. NONE skips locking, so this Lazy should be read
        // from one thread only, as the lifecycle callbacks here do.
        Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProvider(fragmentProvider));

        ViewModelStoreProvider viewModelStoreProvider = new ViewModelStoreProvider(lazyOwner);
        // With no extras producer, the creation extras come from the fragment's defaults.
        CreationExtrasProvider extrasProvider = new CreationExtrasProvider(null, lazyOwner);

        // The store, extras and factory producers run only when viewModel is first read. Later
        // reads return the same instance from the fragment's store.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OrderHistoryViewModel.class), viewModelStoreProvider, extrasProvider, iAddSafe);
    }

    /**
     * Static accessor the composable content uses to read the private lazy view model.
     */
    public static OrderHistoryViewModel access$getViewModel(OrderHistoryDetailFragment orderHistoryDetailFragment) {
        return orderHistoryDetailFragment.getViewModel();
    }

    private OrderHistoryViewModel getViewModel() {
        return (OrderHistoryViewModel) this.viewModel.getValue();
    }

    @Override
    protected String getLogTag() {
        return SCREEN_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapKitInitializer.initialize(requireContext());
        // The callback is tied to this fragment's lifecycle, so it handles back only while the
        // fragment is at least started. It finishes the whole activity rather than popping the
        // fragment.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ComposeView composeView = new ComposeView(requireContext());

        // The content lambda reruns on recomposition, so the arguments and the BackAction are
        // rebuilt each time.
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1430789865, true, new Function2<Composer, Integer, Unit>() {
            @Override
            public Unit invoke(Composer composer, Integer changed) {
                invoke(composer, changed.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                String string;
                // Lets the composer skip this whole group when it reports that skipping is
                // possible for these flags.
                if ((changed & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1430789865, changed, -1, "com.mirotra.customer.core.order.fragments.OrderHistoryDetailYandexFragment.onCreateView.<anonymous>.<anonymous> (OrderHistoryDetailYandexFragment.kt:58)");
                    }
                    Bundle arguments = OrderHistoryDetailFragment.this.getArguments();

                    // Missing arguments or a missing orderId give an empty id instead of null.
                    if (arguments == null || (string = arguments.getString("orderId")) == null) {
                        string = "";
                    }
                    String orderUUID = string;
                    OrderHistoryViewModel viewModel = OrderHistoryDetailFragment.access$getViewModel(OrderHistoryDetailFragment.this);
                    Bundle arguments2 = OrderHistoryDetailFragment.this.getArguments();
                    Boolean boolValue = null;
                    // getBoolean returns false when the key is absent, so the flag is null only
                    // when there are no arguments at all.
                    if (arguments2 != null) {
                        boolValue = Boolean.valueOf(arguments2.getBoolean("fromCheckout"));
                    }
                    BackAction p1 = new BackAction(boolValue, composeView, OrderHistoryDetailFragment.this);

                    Context context = composeView.getContext();
                    OrderHistoryScreenKt.OrderHistoryScreenContent(context, orderUUID, viewModel, p1, composer, 520);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
        }));
        return composeView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        ComposeView composeView = view instanceof ComposeView ? (ComposeView) view : null;

        // Disposing the composition releases what the composed screen holds when the view goes
        // away. Nothing happens when the view is null or not a ComposeView.
        if (composeView != null) {
            composeView.disposeComposition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A closed order gets no updates. Any other status, including none yet, starts them again
        // on every resume.
        if (getViewModel().getOrderStatus().getValue() != OrderDto.OrderStatuses.CLOSED) {
            getViewModel().startOrderUpdates();
            HistoryOrderVo h = (HistoryOrderVo) getViewModel().getOrder().getValue();
            // Tracking starts only for a delivery order that has already loaded. If the order
            // value is still null, this resume starts order updates alone.
            if (h != null && h.orderType == OrderDto.OrderType.DELIVERY) {
                getViewModel().startDeliveryTracking();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The map kit's start and stop calls follow the fragment's own start and stop.
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopUpdates runs on every stop, pairing with onResume, so a pause without a stop leaves
        // updates running.
        getViewModel().stopUpdates();
        MapKitFactory.getInstance().onStop();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Создание фрагмента с деталями заказа.
         */
        public final OrderHistoryDetailFragment newInstance(String orderId, boolean fromCheckout) {
            // A null orderId throws here. The keys below must match the ones onCreateView reads.
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString("orderId", orderId);
            arguments.putBoolean("fromCheckout", fromCheckout);
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * The marker argument is ignored. It only lets the Companion field reach the private
         * constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
