/*
 * Holds one campaign parsed from the home screen response, with its image under imageDto.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/** A promotional campaign on the home screen; itemId is its coupon id. */
public class ContentPromoCampDto {
    public String itemId;
    public String name;
    public String description;
    public ImageDto imageDto;
}
