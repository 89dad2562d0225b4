/*
 * Plain data of one table; seats is boxed so it can be absent.
 */
package com.mirotra.customer.core.common.network.dtos;

/**
 * One table of a floor plan.
 */
public class TableDto {
    public String tableId;
    public String number;
    public String name;
    public Integer seats;
    public boolean isAvailable = true;
}
