/*
 * Models a menu as a tree of categories, each holding items and child categories, with static
 * helpers that copy, flatten and search the tree. copyList recurses to rebuild every level.
 * flatten walks the tree depth-first in list order, and findById scans flatten's output, so each
 * lookup costs a full traversal.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu category: its items and its sub-categories (parentId names the parent, null at the top).
 */
public class MenuCategoryDto {
    public String id;
    public String name;
    public String parentId;
    public ImageDto image;
    /**
     * Both lists start empty, and the helpers still guard against null for them.
     */
    public List<MenuCategoryDto> menuCategories = new ArrayList<>();
    public List<MenuItemDto> menuItems = new ArrayList<>();

    /** A copy of each category down the tree, with copied item lists (the items are shared). */
    public static List<MenuCategoryDto> copyList(List<MenuCategoryDto> categories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        for (MenuCategoryDto category : categories) {
            MenuCategoryDto copy = new MenuCategoryDto();
            copy.id = category.id;
            copy.name = category.name;
            copy.parentId = category.parentId;
            copy.image = category.image;
            // A null item list becomes empty in the copy; adding or removing items on the copy
            // leaves the source list unchanged.
            copy.menuItems = category.menuItems != null ? new ArrayList<>(category.menuItems) : new ArrayList<>();
            copy.menuCategories = copyList(category.menuCategories);
            result.add(copy);
        }
        return result;
    }

    /** Every category of the tree, parents before their children. */
    public static List<MenuCategoryDto> flatten(List<MenuCategoryDto> categories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        for (MenuCategoryDto category : categories) {
            result.add(category);
            // Recursion turns a null child list into an empty result. Example: A with children B
            // and C, where B holds D, gives A, B, D, C.
            result.addAll(flatten(category.menuCategories));
        }
        return result;
    }

    /** The category with that id anywhere in the tree, or null. */
    public static MenuCategoryDto findById(List<MenuCategoryDto> categories, String id) {
        if (id == null) {
            return null;
        }
        // If ids repeat, the first match in depth-first order is returned.
        for (MenuCategoryDto category : flatten(categories)) {
            if (id.equals(category.id)) {
                return category;
            }
        }
        return null;
    }
}
