/*
 * Gives StateViewModel a page call that builds a fresh HomeScreenApi client for each page and
 * reads the account token when that page loads, so every page is sent with the token current at
 * that moment. getMessages is a separate one-shot request.
 */
package com.mirotra.customer.core.homescreen.models;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;

import schedulers.RxSchedulers;
import um.f_2;

/** The home screen's blocks, and the unread messages its toolbar badge counts. */
public class HomeScreenViewModel extends StateViewModel<HomeScreenListDto> {

    /**
     * Each home screen request asks for 10 blocks from the current offset.
     */
    private static final int PAGE_SIZE = 10;

    public HomeScreenViewModel() {
        super((offset, count) -> CertificateUtils.create(HomeScreenApi.class)
                .getHomeScreen(offset, count, PosAccount.getToken()), PAGE_SIZE);
    }

    /** The unread messages: the count of all and the newest one. */
    public f_2<GetMessagesResponse> getMessages() {
        // Asks for one message from offset 0, and results are delivered on the main thread so the
        // subscriber can update views directly.
        return ApiCalls.execute(() -> CertificateUtils.create(MessagesApi.class).getMessages(0, 1, true, PosAccount.getToken()))
                .observeOn(RxSchedulers.mainThread());
    }
}
