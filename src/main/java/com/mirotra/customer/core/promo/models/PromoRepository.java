/*
 * Fetches the personal promos: each call builds a PromoApi client through CertificateUtils, passes
 * the current PosAccount token and runs the request through ApiCalls.execute, whose result is
 * returned as is.
 */
package com.mirotra.customer.core.promo.models;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.network.ApiCalls;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import um.f_2;

/**
 * The signed-in customer's personal promos, asked from the server on every call.
 */
public class PromoRepository {

    public f_2<GetPersonalPromosResponse> getPersonalPromos() {
        return ApiCalls.execute(() -> CertificateUtils.create(PromoApi.class).getPersonalPromos(PosAccount.getToken()));
    }
}
