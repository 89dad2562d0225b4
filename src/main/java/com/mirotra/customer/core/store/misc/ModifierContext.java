package com.mirotra.customer.core.store.misc;

public class ModifierContext extends ModifierEntry {
}
