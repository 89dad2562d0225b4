/*
 * Hands the stored context and activity to every OrderStatusViewModel that a ViewModelProvider
 * asks this factory for; any other model class is refused.
 */
package com.mirotra.customer.core.homescreen.models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the home screen's order status view model, which needs a context and the activity. */
public class HomeScreenViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;
    private final FragmentActivity activity;

    public HomeScreenViewModelFactory(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also holds for OrderStatusViewModel's supertypes, such as ViewModel
        // itself; any other class throws IllegalArgumentException naming it.
        if (modelClass.isAssignableFrom(OrderStatusViewModel.class)) {
            return (T) new OrderStatusViewModel(context, activity);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
