/*
 * A menu list screen that picks its category by the id in its arguments; the parent id is stored
 * alongside it.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the store menu: its sub-categories, then its items. Without a category (the
 * store's top level) it shows the menu's categories.
 */
public class MenuItemsAndCategoriesFragment extends MenuListFragment {
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_PARENT_ID = "parent_id";

    public static MenuItemsAndCategoriesFragment newInstance(String categoryId, String parentId) {
        MenuItemsAndCategoriesFragment fragment = new MenuItemsAndCategoriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_PARENT_ID, parentId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment createEmpty() {
        // Both ids are null, so the screen shows the top level.
        return newInstance(null, null);
    }

    @Override
    protected List<Object> selectRows(List<MenuCategoryDto> menu) {
        List<Object> rows = new ArrayList<>();
        // A fragment without arguments behaves like one with a null id.
        String categoryId = getArguments() != null ? getArguments().getString(ARG_CATEGORY_ID) : null;
        // A found category lists its sub-categories before its items, which are formatted with
        // currency(); an id that matches nothing gives no rows, while a null id falls back to the
        // presenter's filtered categories.
        MenuCategoryDto category = MenuCategoryDto.findById(menu, categoryId);
        if (category != null) {
            rows.addAll(category.menuCategories);
            rows.addAll(itemsOf(category, currency()));
        } else if (categoryId == null) {
            rows.addAll(getPresenter().filterCategories(menu));
        }
        return rows;
    }
}
