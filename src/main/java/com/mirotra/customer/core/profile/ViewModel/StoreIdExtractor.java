/*
 * Last step of buildStoreIdObservable: turns the store list into the id that loadBindings uses to
 * fetch bindings.
 */
package com.mirotra.customer.core.profile.ViewModel;

import al.Function1;

import bl.Lambda;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

final class StoreIdExtractor extends Lambda implements Function1 {
    public static final StoreIdExtractor INSTANCE = new StoreIdExtractor();

    StoreIdExtractor() {
        super(1);
    }

    // Id of the first store with a payment processor, or an empty string.
    public final String invoke(List<StoreLessDto> stores) {
        StoreLessDto store = null;
        for (StoreLessDto candidate : stores) {
            if (candidate.getPaymentProcessor() != null) {
                store = candidate;
                break;
            }
        }

        String id = null;
        if (store != null) {
            id = store.id;
        }
        // An empty string covers both no matching store and a match with a null id; loadBindings
        // treats it as missing and logs instead of fetching.
        return id == null ? "" : id;
    }

    @Override
    public Object invoke(Object value) {
        return this.invoke((List) value);
    }
}
