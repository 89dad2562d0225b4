/*
 * Wraps DeleteIconLambda once under key 613185694, the same key used in its S call, for the delete
 * action in CarItemView.
 */
package com.mirotra.customer.core.order.view;

public final class CarItemSingletons {

    public static final CarItemSingletons INSTANCE = new CarItemSingletons();

    public static al.p_2 content = v0.c_2.c(613185694, false, DeleteIconLambda.INSTANCE);

    public final al.p_2 getContent() {
        return content;
    }

}
