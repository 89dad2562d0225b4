/*
 * The same as ActionItem under its own type for long-press menus; it adds nothing.
 */
package com.mirotra.customer.core.common.misc;

/** An entry of a long-press context menu: a title and its action. */
public class ContextMenuItem extends ActionItem {

    public ContextMenuItem(String title, Action action) {
        super(title, action);
    }
}
