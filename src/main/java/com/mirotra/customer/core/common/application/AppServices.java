package com.mirotra.customer.core.common.application;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.model.OrderRepository;

import profile.network.ProfileApi;
import profile.network.ProfileApiImpl;

/**
 * The data services a screen's view model reaches through Application.services(): the orders of
 * the app's component, and the customer's profile on the server.
 */
public class AppServices {

    private final AppComponent component;

    public AppServices(AppComponent component) {
        this.component = component;
    }

    /** The order repository the whole app shares, with its cache of orders. */
    public OrderRepository orderService() {
        return component.getOrderModel();
    }

    /** The profile API; its calls keep no state, so every screen may hold its own. */
    public ProfileApi profileService() {
        return new ProfileApiImpl();
    }
}
