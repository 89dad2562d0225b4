/*
 * A menu list screen whose rows are only the categories that the presenter's filterCategories
 * picks from the menu.
 */
package com.mirotra.customer.core.store.fragments;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The store menu's categories (below the category the presenter keeps as parent, if any).
 */
public class MenuCategoriesFragment extends MenuListFragment {

    public static Fragment newInstance() {
        return new MenuCategoriesFragment();
    }

    @Override
    protected List<Object> selectRows(List<MenuCategoryDto> menu) {
        return new ArrayList<>(getPresenter().filterCategories(menu));
    }

    /** Shown again after going back: without descend, the list goes up to the parent's level. */
    public void updateState(boolean descend) {
        // Unless descending, the presenter first saves the parent category id; the rows are then
        // rebuilt by reload().
        if (!descend) {
            getPresenter().saveParentCategoryId();
        }
        reload();
    }
}
