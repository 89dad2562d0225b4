/*
 * Builds the three rows of the promo filter screen and leaves the selected check to
 * StoreFilterOptions. The favourites row starts ticked when the store entity already holds the
 * FAVORITE condition with the value true. The header and slider rows always start unticked.
 */
package promos;

import com.mirotra.customer.core.browse.adapters.BrowseAdapter;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreField;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import filters.FilterItem;
import stores.StoreFilterOptions;

/**
 * The filters of the promo list: promos of favourite stores only, and the distance slider.
 */
public class PromoFilterOptions implements BrowseAdapter.FilterProvider {
    private final StoreFilterOptions toggles = new StoreFilterOptions();

    @Override
    public List<FilterItem> fetchFilters(StoreEntity store) {
        List<FilterItem> items = new ArrayList<>();
        // The row key joins the FAVORITE field's selector value with ":true".
        items.add(new FilterItem(BrowseAdapter.RowType.ROW, StoreField.FAVORITE.selectorValue + ":true",
                ResourceStrings.get(R.string.filter_favorites), StoreFilterOptions.hasCondition(store, StoreField.FAVORITE, "true")));
        items.add(new FilterItem(BrowseAdapter.RowType.HEADER, "distanceHeader", ResourceStrings.get(R.string.filter_distance), false));
        // The slider's key is "distance", and it uses the same label string as the header above
        // it.
        items.add(new FilterItem(BrowseAdapter.RowType.SLIDER, "distance", ResourceStrings.get(R.string.filter_distance), false));
        return items;
    }

    @Override
    public boolean isFilterSelected(StoreEntity store, FilterItem filter) {
        // Selection is decided by a StoreFilterOptions instance that this class holds.
        return toggles.isFilterSelected(store, filter);
    }
}
