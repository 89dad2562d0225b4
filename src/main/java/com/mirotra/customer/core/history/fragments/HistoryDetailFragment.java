package com.mirotra.customer.core.history.fragments;

import com.mirotra.customer.core.order.fragments.OrderDetailsFragment;

/**
 * The order detail screen under the name NavigationViewModel checks for (gaps group 39): it is
 * OrderDetailsFragment.
 */
public class HistoryDetailFragment extends OrderDetailsFragment {
}
