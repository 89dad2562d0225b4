/*
 * Holds a preset tip as a percent or an amount; either field may be null.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * A tip choice: a percentage of the order, or a fixed amount.
 */
public class TipsValueDto {
    public Integer percent;
    public BigDecimal amount;
}
