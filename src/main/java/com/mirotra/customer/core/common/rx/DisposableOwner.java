/*
 * Lets a holder take over the lifetime of an i_2 subscription.
 */
package com.mirotra.customer.core.common.rx;

import um.i_2;

/**
 * Keeps subscriptions alive as long as its view and ends them with it.
 */
public interface DisposableOwner {
    i_2 addDisposable(i_2 disposable);
}
