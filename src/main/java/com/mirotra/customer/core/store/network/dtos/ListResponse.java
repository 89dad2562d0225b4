/*
 * Generic wrapper; nothing sets results, so callers must check it for null.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

/**
 * A list result: {"results": [...]}.
 */
public class ListResponse<T> {
    public List<T> results;
}
