/*
 * Builds one flat, searchable list of every menu item. selectRows flattens the categories, turns
 * each one into item rows priced in the store currency, keeps all of them, and returns those that
 * match the current query. filter changes the query and shows the matches again from that kept
 * list, without loading the menu again.
 */
package com.mirotra.customer.core.store.fragments;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every item of the store menu, for searching: filter(text) keeps the items whose name holds the
 * text.
 */
public class MenuItemsFragment extends MenuListFragment {
    /**
     * Holds only the MenuItemVo rows made by itemsOf, which matching relies on when it casts each
     * entry.
     */
    private final List<Object> allItems = new ArrayList<>();
    private String query = "";

    public static Fragment newInstance() {
        return new MenuItemsFragment();
    }

    @Override
    protected List<Object> selectRows(List<MenuCategoryDto> menu) {
        allItems.clear();
        for (MenuCategoryDto category : MenuCategoryDto.flatten(menu)) {
            allItems.addAll(itemsOf(category, currency()));
        }
        // Uses the current query, so a search typed before a reload still applies to the new rows.
        return matching();
    }

    public void filter(String text) {
        // The text is normalised once; for example " Pizza " becomes "pizza". Null clears the
        // search, and an empty query keeps every item.
        query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        showRows(matching());
    }

    private List<Object> matching() {
        List<Object> result = new ArrayList<>();
        for (Object item : allItems) {
            String name = ((MenuItemVo) item).name;
            // When a query is set, items with a null name never match.
            if (query.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(query))) {
                result.add(item);
            }
        }
        return result;
    }
}
