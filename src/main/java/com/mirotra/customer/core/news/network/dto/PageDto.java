/*
 * Page envelope: count is a boxed Integer and may be null. OffsetPagedListing reads only results
 * and treats null results as an empty page.
 */
package com.mirotra.customer.core.news.network.dto;

import java.util.List;

/**
 * One page of a list the server hands out in parts (news, messages, home screen blocks, promos):
 * the items of the page and the count of all.
 */
public class PageDto<T> {
    public Integer count;
    public List<T> results;
}
