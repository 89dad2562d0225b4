/*
 * Names the line by orderItemId and gives the amount still available, as a decimal so weights fit.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/**
 * Error detail for an item the store has too little of: how much is left (0 or null: none).
 */
public class OrderItemErrorExtrasDto extends BaseErrorExtrasDto {
    public String orderItemId;
    public BigDecimal availableValue;
}
