/*
 * Two single-result asynchronous sources, one for config and one for customer app settings, each
 * returned as an untyped RxJava Single.
 */
package com.mirotra.customer.core.common.network;

import rx.Single;

public interface AppSettingsProvider {
    Single getConfig();

    Single getCustomerAppSettings();
}
