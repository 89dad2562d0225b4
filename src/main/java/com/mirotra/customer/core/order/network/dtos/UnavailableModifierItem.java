/*
 * Keeps only the name of a modifier that can no longer be ordered.
 */
package com.mirotra.customer.core.order.network.dtos;

/**
 * A modifier that is no longer on sale.
 */
public class UnavailableModifierItem {
    public String name;
}
