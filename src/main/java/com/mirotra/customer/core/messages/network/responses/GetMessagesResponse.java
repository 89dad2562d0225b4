/*
 * Concrete response type for a page of messages: the named Inner subclass fixes PageDto's type
 * argument to MessageDto for the envelope's result.
 */
package com.mirotra.customer.core.messages.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.PageDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;

/** A page of messages with the count of all of them. */
public class GetMessagesResponse extends PosBaseResponse<GetMessagesResponse.Inner> {

    public static class Inner extends PageDto<MessageDto> {
    }
}
