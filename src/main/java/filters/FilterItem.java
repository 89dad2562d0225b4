/*
 * Describes one filter row and compares rows for list updates. isSameAs tells whether two items
 * are the same row, and equals also compares what the row shows.
 */
package filters;

import com.mirotra.customer.core.browse.adapters.BrowseAdapter;
import com.mirotra.customer.core.common.utils.ResourceStrings;

import java.util.Objects;

import rx.functions.Action0;

/**
 * One row of the store/promo filter screen: a header, a selectable value, the distance slider, a
 * switch or a button (with its action). key names the filter a value belongs to.
 */
public class FilterItem {
    public final BrowseAdapter.RowType rowType;
    public final String key;
    public final String name;
    public String specialName;
    public boolean selected;
    public final Action0 action;

    public FilterItem(BrowseAdapter.RowType rowType, String key, String name, boolean selected) {
        this.rowType = rowType;
        this.key = key;
        this.name = name;
        this.selected = selected;
        this.action = null;
    }

    /** A button row that runs the action. */
    public FilterItem(Action0 action, int nameRes) {
        this.rowType = BrowseAdapter.RowType.BUTTON;
        // Button rows have no key of their own, so one is built from the string resource id; two
        // buttons with the same nameRes count as the same row. selected stays false.
        this.key = "button:" + nameRes;
        this.name = ResourceStrings.get(nameRes);
        this.action = action;
    }

    /** The same row, whatever its state. */
    public boolean isSameAs(FilterItem other) {
        return other != null && rowType == other.rowType && Objects.equals(key, other.key);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FilterItem)) {
            return false;
        }
        FilterItem other = (FilterItem) o;
        return isSameAs(other) && selected == other.selected && Objects.equals(name, other.name)
                && Objects.equals(specialName, other.specialName);
    }

    @Override
    public int hashCode() {
        // Hashes only rowType and key, the fields isSameAs compares. Equal items always share
        // these, and both fields are final, so the hash stays stable when selected, name or
        // specialName change.
        return Objects.hash(rowType, key);
    }
}
