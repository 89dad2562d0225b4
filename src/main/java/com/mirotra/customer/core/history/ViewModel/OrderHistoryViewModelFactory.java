/*
 * Gives ViewModelProvider the order view models, handing each one the context and activity the
 * factory was built with.
 */
package com.mirotra.customer.core.history.ViewModel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the order detail view models, which need a context and the activity. */
public class OrderHistoryViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;
    private final FragmentActivity activity;

    public OrderHistoryViewModelFactory(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Tried first: asking for OrderHistoryViewModel, or any class it extends, yields an
        // OrderHistoryViewModel.
        if (modelClass.isAssignableFrom(OrderHistoryViewModel.class)) {
            return (T) new OrderHistoryViewModel(context, activity);
        }
        if (modelClass.isAssignableFrom(OrderDetailViewModel.class)) {
            return (T) new OrderDetailViewModel(context, activity);
        }
        // Any other class fails at once, with its name in the message.
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
