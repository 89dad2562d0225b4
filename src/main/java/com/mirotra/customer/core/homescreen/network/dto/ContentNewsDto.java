/*
 * Holds one news entry as parsed from the home screen response, with its image and publish date.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.Date;

/** A news item as the home screen shows it. */
public class ContentNewsDto {
    public String id;
    public String name;
    public ImageDto image;
    public Date publishDate;
}
