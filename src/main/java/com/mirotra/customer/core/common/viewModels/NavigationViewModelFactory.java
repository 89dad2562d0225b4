/*
 * Lets a ViewModelProvider construct NavigationViewModel with an Application argument, which the
 * no-argument default factory cannot supply.
 */
package com.mirotra.customer.core.common.viewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the NavigationViewModel with the application it needs.
 */
public class NavigationViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;

    public NavigationViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself. Any
        // unrelated class fails at once, and the message names the requested class.
        if (modelClass.isAssignableFrom(NavigationViewModel.class)) {
            return (T) new NavigationViewModel(application);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
