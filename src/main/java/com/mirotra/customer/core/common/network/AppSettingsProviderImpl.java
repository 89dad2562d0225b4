/*
 * Wraps two reads from the shared app component in Singles. Nothing is read until subscription,
 * each subscription reads again, and an exception thrown while reading reaches the subscriber as
 * an error.
 */
package com.mirotra.customer.core.common.network;

import com.mirotra.customer.core.common.application.Application;

import rx.Single;

/**
 * The app configuration and the tenant (customer app) settings from the app component, each as a
 * Single that reads them when subscribed.
 */
public class AppSettingsProviderImpl implements AppSettingsProvider {

    @Override
    public Single getConfig() {
        return Single.fromCallable(() -> Application.getSharedComponent().getConfig());
    }

    @Override
    public Single getCustomerAppSettings() {
        return Single.fromCallable(() -> Application.getSharedComponent().getCommonServices());
    }
}
