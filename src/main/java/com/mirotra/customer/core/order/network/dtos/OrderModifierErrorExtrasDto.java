/*
 * Names the line and the modifier, by its original id, that exceed stock, plus the amount still
 * available.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.math.BigDecimal;

/**
 * Error detail for a modifier of an item the store has too little of.
 */
public class OrderModifierErrorExtrasDto extends BaseErrorExtrasDto {
    public String orderItemId;
    public String originalModifierId;
    public BigDecimal availableValue;
}
