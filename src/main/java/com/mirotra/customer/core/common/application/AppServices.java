/*
 * Each call asks the AppComponent again instead of caching, so it returns whatever the component
 * hands out at that moment; one AppServices wraps exactly one component.
 */
package com.mirotra.customer.core.common.application;

import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.order.model.OrderRepository;

import profile.network.ProfileApi;

/**
 * The data services a screen's view model reaches through Application.services(): the orders of
 * the app's component, and the customer's profile on the server.
 */
public class AppServices {

    /**
     * Set once in the constructor; every service this class hands out comes from it.
     */
    private final AppComponent component;

    public AppServices(AppComponent component) {
        this.component = component;
    }

    /** The order repository the whole app shares, with its cache of orders. */
    public OrderRepository orderService() {
        return component.getOrderModel();
    }

    /** The customer's profile on the server, as the app's component hands it out. */
    public ProfileApi profileService() {
        return component.getProfileRepository();
    }
}
