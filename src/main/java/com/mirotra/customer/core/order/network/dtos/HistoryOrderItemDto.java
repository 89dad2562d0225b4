/*
 * Describes one placed line for history: price, quantity or weight, unit, image, and modifiers
 * described by name and price instead of by id.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.math.BigDecimal;
import java.util.List;

/**
 * A line of a placed order, with the modifiers as they were sold.
 */
public class HistoryOrderItemDto {
    public String orderItemId;
    public String menuItemId;
    public String name;
    public String note;
    public ImageDto image;
    public BigDecimal price;
    public Integer qty;
    public BigDecimal weight;
    public UnitsOfMeasure uom;
    public List<CommonModifiersInfoDto> commonModifiersInfo;
    public List<RelatedModifiersInfoDto> relatedModifiersInfo;
}
