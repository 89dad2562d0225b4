/*
 * Wraps AddCarButtonLambda once under key 1399705231, matching its S call, and returns it through
 * getContent.
 */
package com.mirotra.customer.core.order.view;

public final class CustomerCarsSingletons {

    public static final CustomerCarsSingletons INSTANCE = new CustomerCarsSingletons();

    public static al.q_2 content = v0.c_2.c(1399705231, false, AddCarButtonLambda.INSTANCE);

    public final al.q_2 getContent() {
        return content;
    }

}
