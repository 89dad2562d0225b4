/*
 * Describes a sold modifier by name, price and quantity, with no id.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * A related modifier of a placed order's line.
 */
public class RelatedModifiersInfoDto {
    public String name;
    public BigDecimal price;
    public Integer qty;
}
