package com.mirotra.customer.core.store.misc;

/**
 * A modifier the menu presenter asks the screen to show in detail.
 */
public class MenuItemSelection extends ModifierContext {
}
