package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

/**
 * One tip the store offers: a percent of the order, or a fixed amount.
 */
public class TipsValueDto {
    public Integer percent;
    public BigDecimal amount;
}
