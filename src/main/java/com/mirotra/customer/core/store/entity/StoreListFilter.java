package com.mirotra.customer.core.store.entity;

/**
 * The store list's query as it is passed between screens as JSON.
 */
public class StoreListFilter extends StoreEntityImpl {
}
