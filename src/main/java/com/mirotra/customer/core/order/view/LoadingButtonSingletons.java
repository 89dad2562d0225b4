/*
 * Wraps LoadingIndicatorLambda once under key 133395151, matching its S call, and returns it
 * through getContent.
 */
package com.mirotra.customer.core.order.view;

public final class LoadingButtonSingletons {

    public static final LoadingButtonSingletons INSTANCE = new LoadingButtonSingletons();

    public static al.q_2 content = v0.c_2.c(133395151, false, LoadingIndicatorLambda.INSTANCE);

    public final al.q_2 getContent() {
        return content;
    }

}
