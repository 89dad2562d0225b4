package com.mirotra.customer.core.history.ViewModel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * OrderHistoryViewModel under the name OrderTypeViewKt uses (gaps group 38): only a name, so that
 * HistoryViewModel.HistoryItem.InfoItem is OrderHistoryViewModel's row type. Never instantiated.
 */
public abstract class HistoryViewModel extends OrderHistoryViewModel {
    private HistoryViewModel(Context context, FragmentActivity activity) {
        super(context, activity);
    }
}
