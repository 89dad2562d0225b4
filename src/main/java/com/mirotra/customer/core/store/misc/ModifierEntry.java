package com.mirotra.customer.core.store.misc;

import modifiers.ModifierSelection;

/**
 * The modifier a modifier detail screen shows: a group modifier or an add-on.
 */
public class ModifierEntry extends ModifierSelection {
}
