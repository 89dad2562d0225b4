/*
 * Pairs a map provider's type code with the key used for it.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * A map provider the tenant has set up: its type (MapType.type) and the key to use with it.
 */
public class ExternalMap {
    public int externalMapType;
    public String apiKey;
}
