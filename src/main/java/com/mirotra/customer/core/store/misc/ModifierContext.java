package com.mirotra.customer.core.store.misc;

/**
 * A modifier the menu screen opens in its detail sheet.
 */
public class ModifierContext extends ModifierEntry {
}
