/*
 * Builds the rows of the store filter sheet from a StoreEntity's conditions, and toggles
 * conditions when a row is picked. Each value row's key is the field's selector value, a colon,
 * then the value. isFilterSelected splits that key back apart to find the matching EQUALS/AND
 * condition, or to add one. hasCondition uses the same field-and-value match to mark rows as
 * selected.
 */
package stores;

import com.mirotra.customer.core.browse.adapters.BrowseAdapter;
import com.mirotra.customer.core.store.entity.StoreEntity;
import com.mirotra.customer.core.store.entity.StoreField;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import filters.FilterItem;

/**
 * The filters of the store list: open now, favourites, one value per service type, and the
 * distance slider. Selecting a value adds its condition to the query; selecting it again removes
 * it.
 */
public class StoreFilterOptions implements BrowseAdapter.FilterProvider {
    private static final String[] SERVICE_TYPES = {"TAKE_OUT", "DELIVERY", "DINE_IN"};
    /**
     * Parallel to SERVICE_TYPES: entry i is the label of service type i, so both arrays must keep
     * the same length and order.
     */
    private static final int[] SERVICE_TYPE_NAMES = {R.string.filter_take_out, R.string.filter_delivery, R.string.filter_dine_in};

    @Override
    public List<FilterItem> fetchFilters(StoreEntity store) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(BrowseAdapter.RowType.SWITCH, "openNow", ResourceStrings.get(R.string.filter_open_now), true));
        items.add(new FilterItem(BrowseAdapter.RowType.HEADER, "serviceTypesHeader", ResourceStrings.get(R.string.filter_service_types), false));
        for (int i = 0; i < SERVICE_TYPES.length; i++) {
            items.add(new FilterItem(BrowseAdapter.RowType.ROW, StoreField.SERVICE_TYPES.selectorValue + ":" + SERVICE_TYPES[i],
                    ResourceStrings.get(SERVICE_TYPE_NAMES[i]), hasCondition(store, StoreField.SERVICE_TYPES, SERVICE_TYPES[i])));
        }
        items.add(new FilterItem(BrowseAdapter.RowType.ROW, StoreField.FAVORITE.selectorValue + ":true",
                ResourceStrings.get(R.string.filter_favorites), hasCondition(store, StoreField.FAVORITE, "true")));
        items.add(new FilterItem(BrowseAdapter.RowType.HEADER, "distanceHeader", ResourceStrings.get(R.string.filter_distance), false));
        items.add(new FilterItem(BrowseAdapter.RowType.SLIDER, "distance", ResourceStrings.get(R.string.filter_distance), false));
        return items;
    }

    /** Toggles the value's condition; true when the query changed. */
    @Override
    public boolean isFilterSelected(StoreEntity store, FilterItem filter) {
        // Only ROW items whose key has a colon are toggled. Headers, the switch and the slider
        // return false and leave the query untouched.
        if (filter.rowType != BrowseAdapter.RowType.ROW || filter.key == null || !filter.key.contains(":")) {
            return false;
        }
        // Splits at the first colon, so the value may itself contain colons. A key of x:DELIVERY
        // gives the field x and the value DELIVERY.
        String field = filter.key.substring(0, filter.key.indexOf(':'));
        String value = filter.key.substring(filter.key.indexOf(':') + 1);
        List<FilterCondition> kept = new ArrayList<>();
        boolean removed = false;
        // Drops every matching condition, duplicates included; the remaining conditions keep their
        // order.
        for (FilterCondition condition : store.getFilters()) {
            if (field.equals(condition.field) && value.equals(condition.value)) {
                removed = true;
            } else {
                kept.add(condition);
            }
        }
        store.setFilters(kept);
        // Adds the condition only when none was removed, so picking the same row a second time
        // undoes the first pick.
        if (!removed) {
            store.addFilter(new FilterCondition(value, field, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        // Always true for a toggled row, because the query changes either way.
        return true;
    }

    public static boolean hasCondition(StoreEntity store, StoreField field, String value) {
        for (FilterCondition condition : store.getFilters()) {
            if (field.selectorValue.equals(condition.field) && value.equals(condition.value)) {
                return true;
            }
        }
        return false;
    }
}
