/*
 * Holds one tip option; the amount-only constructor leaves percent null, while the TipsValueDto
 * constructor copies both amount and percent. selected starts false.
 */
package com.mirotra.customer.core.payment.models;

import com.mirotra.customer.core.order.network.dtos.TipsValueDto;

import java.math.BigDecimal;

/**
 * A tip the customer can choose: a percent of the order or a fixed amount.
 */
public class Tip {
    public BigDecimal amount;
    public Integer percent;
    public boolean selected;

    public Tip(BigDecimal amount) {
        this.amount = amount;
    }

    public Tip(TipsValueDto value) {
        this.amount = value.amount;
        this.percent = value.percent;
    }
}
