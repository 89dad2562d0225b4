/*
 * Holds the store, its id and the parent category id. They are set in the constructor and read
 * through getters; there are no setters.
 */
package lh;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * What the store menu keeps across a restart of its screen: the store, its id and the category
 * whose sub-categories were shown.
 */
public class StoreMenuState {
    /**
     * The fields are not final, so a JSON reader can fill them into a MenuState that starts with
     * every field null.
     */
    private StoreFullDto store;
    private String storeId;
    private String parentCategoryId;

    public StoreMenuState(StoreFullDto store, String storeId, String parentCategoryId) {
        this.store = store;
        this.storeId = storeId;
        this.parentCategoryId = parentCategoryId;
    }

    public StoreFullDto getStore() {
        return store;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }
}
