/*
 * Carries a modifier's name, price and quantity as received; each field may be null.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * A common modifier of a placed order's line.
 */
public class CommonModifiersInfoDto {
    public String name;
    public BigDecimal price;
    public Integer qty;
}
