/*
 * Static helper that writes a presenter straight into MainActivity's presenter field; it cannot be
 * instantiated.
 */
package com.mirotra.customer.core.main.activities;

import com.mirotra.customer.core.main.presenters.MainPresenter;

/**
 * Sets MainActivity's injected members (AppComponent.injectMainActivity).
 */
public final class MainActivityMembersInjector {

    private MainActivityMembersInjector() {
    }

    /**
     * The value is assigned as given, with no null check.
     */
    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }
}
