/*
 * Wraps BackButtonLambda and AddButtonLambda once each through v0.c_2.c, using the same keys those
 * lambdas pass to n0.n_2.S, and exposes the wrapped values through instance getters.
 */
package com.mirotra.customer.core.order.view;

/**
 * Holds the composable lambda instances used by AddNewCarView.
 */
public final class AddNewCarViewSingletons {

    public static final AddNewCarViewSingletons INSTANCE = new AddNewCarViewSingletons();

    /**
     * The key must equal BackButtonLambda's S key; the field is not final, so reassigning it
     * changes what every getter caller receives.
     */
    public static al.q_2 backButtonContent = v0.c_2.c(-1140765373, false, BackButtonLambda.INSTANCE);

    /**
     * Key 391561964 pairs with AddButtonLambda; the same reassignment caution applies.
     */
    public static al.q_2 addButtonContent = v0.c_2.c(391561964, false, AddButtonLambda.INSTANCE);

    public final al.q_2 getBackButtonContent() {
        return backButtonContent;
    }

    public final al.q_2 getAddButtonContent() {
        return addButtonContent;
    }

}
