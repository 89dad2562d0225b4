/*
 * The decoded fields of one news item in full; unlike the list item, it does not implement
 * Identifiable.
 */
package com.mirotra.customer.core.news.network.dto;

import java.util.Date;

/** One news item in full: the body is HTML, the image an image id. */
public class NewsDetailsDto {
    public String newsId;
    public String title;
    public String body;
    public String image;
    public Date publishDate;
}
