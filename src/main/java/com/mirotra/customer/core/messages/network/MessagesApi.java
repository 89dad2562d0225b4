/*
 * Retrofit declarations for the message endpoints; every call sends the session token in the Auth
 * header.
 */
package com.mirotra.customer.core.messages.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.SetEventsReadDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The customer's messages (events): a page of them, newest first, optionally only the unread. */
public interface MessagesApi {
    /**
     * offset and count select the page; OffsetPagedListing passes in the position and load size
     * that paging asks for.
     */
    @GET("Events/GetEvents")
    Call<GetMessagesResponse> getMessages(@Query("offset") int offset, @Query("count") int count,
                                          @Query("onlyUnread") boolean onlyUnread, @Header("Auth") String authHeader);

    /**
     * Returns one message inside the common response envelope, with its fields in result.
     */
    @GET("Events/GetEvent")
    Call<PosBaseResponse<MessageDto>> getMessage(@Query("eventId") String eventId, @Header("Auth") String authHeader);

    /**
     * Typed with the raw envelope, so the caller learns only whether the request went through and
     * gets no payload.
     */
    @POST("Events/SetEventsRead")
    Call<PosBaseResponse> setEventsRead(@Body SetEventsReadDto dto, @Header("Auth") String authHeader);
}
