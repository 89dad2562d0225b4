/*
 * A single getter contract for a string id, which Address2 implements.
 */
package com.mirotra.customer.core.common.models;

/** Something with a stable string id (list items, addresses). */
public interface Identifiable {
    String getId();
}
