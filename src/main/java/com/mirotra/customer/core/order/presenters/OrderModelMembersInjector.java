package com.mirotra.customer.core.order.presenters;

import com.mirotra.customer.core.order.model.OrderRepository;

import rh.a_2;

/**
 * Member injector that sets the repository field on OrderPresenter. The field is set after
 * construction, so the presenter must not use it inside its constructor.
 */
public final class OrderModelMembersInjector implements a_2 {

    private final nk.a_2 provider;

    public OrderModelMembersInjector(nk.a_2 provider) {
        this.provider = provider;
    }

    /**
     * @param provider supplies the {@link OrderRepository} instances
     * @return an injector for {@link OrderPresenter}
     */
    public static a_2 create(nk.a_2 provider) {
        return new OrderModelMembersInjector(provider);
    }

    /**
     * Sets the repository field in the injectee object.
     *
     * @param instance an instance of {@link OrderPresenter OrderPresenter}
     * @param model    an instance of {@link OrderRepository}
     */
    public static void setModel(OrderPresenter instance, OrderRepository model) {
        instance.orderRepository = model;
    }

    /**
     * Injects the repository taken from the provider into the given presenter.
     *
     * @param instance an instance of {@link OrderPresenter OrderPresenter}
     */
    public void injectModel(OrderPresenter instance) {
        // Gets a value from the provider on each injection; whether it is a new or shared
        // repository depends on the provider.
        setModel(instance, (OrderRepository) provider.get());
    }

    /**
     * Generic entry point from the injector interface. Any argument that is not an OrderPresenter
     * throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectModel((OrderPresenter) instance);
    }
}
