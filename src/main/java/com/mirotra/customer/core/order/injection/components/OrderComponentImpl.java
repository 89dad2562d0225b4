/*
 * Builds the order component from an OrderModule and an AppComponent, then serves the
 * history-order presenter from the module's provider. The builder must receive both dependencies
 * before build() is called. Fragment injection and getPresenter both obtain the presenter through
 * OrderModuleProviders, using the stored module.
 */
package com.mirotra.customer.core.order.injection.components;

import androidx.annotation.NonNull;

import dagger.internal.Preconditions;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.fragments.OrderFragmentInjector;
import com.mirotra.customer.core.order.presenters.HistoryOrderView;

import modules.OrderModule;
import ordermodule.OrderModuleProviders;

public final class OrderComponentImpl implements OrderComponent {
    private final OrderModule orderModule;

    private OrderComponentImpl(OrderModule orderModuleParam, AppComponent appComponentParam) {
        this.orderModule = orderModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Writes a presenter from the module provider into the fragment and returns that same
     * fragment, so callers can chain on it.
     */
    private OrderHolderFragment injectFragmentAndReturn(@NonNull OrderHolderFragment orderHolderFragment) {
        OrderFragmentInjector.injectPresenter(orderHolderFragment, OrderModuleProviders.providePresenter(this.orderModule));
        return orderHolderFragment;
    }

    @Override // com.mirotra.customer.core.order.injection.components.OrderComponent
    public void injectActivity(OrderActivity orderActivity) {
    }

    @Override // com.mirotra.customer.core.order.injection.components.OrderComponent
    public void injectFragment(OrderHolderFragment orderHolderFragment) {
        injectFragmentAndReturn(orderHolderFragment);
    }

    @Override // com.mirotra.customer.core.order.injection.components.OrderComponent
    public HistoryOrderView getPresenter() {
        // Calls the provider on every request; this component keeps no presenter field of its own.
        return OrderModuleProviders.providePresenter(this.orderModule);
    }

    public static final class Builder {

        private OrderModule orderModuleParam;
        private AppComponent appComponentParam;

        private Builder() {
        }

        public Builder setDependencies(AppComponent appComponent) {
            // checkNotNull throws a NullPointerException at once, so a null dependency fails here
            // rather than later at build().
            this.appComponentParam = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public OrderComponent build() {
            // Throws IllegalStateException if either setter was never called; both checks run
            // before construction, so a component is never built without both values set.
            Preconditions.checkBuilderRequirement(this.orderModuleParam, OrderModule.class);
            Preconditions.checkBuilderRequirement(this.appComponentParam, AppComponent.class);
            return new OrderComponentImpl(this.orderModuleParam, this.appComponentParam);
        }

        public Builder setOrderModule(OrderModule orderModule) {
            this.orderModuleParam = Preconditions.checkNotNull(orderModule);
            return this;
        }
    }
}
