/*
 * Retrofit callback for the confirmation-options request started in
 * AuthServiceImpl.requestConfirmationOptions. A 2xx response passes its body to the g_2's e, while
 * a non-2xx status or a transport failure passes a Throwable to d.
 */
package com.mirotra.customer.core.auth.network;

import responses.ConfirmationOptionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import um.g_2;

class ConfirmationOptionsCallback implements Callback<ConfirmationOptionsResponse> {
    final g_2 callback;
    final AuthServiceImpl authService;

    ConfirmationOptionsCallback(AuthServiceImpl authService, g_2 callback) {
        this.authService = authService;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ConfirmationOptionsResponse> call, Throwable t) {
        callback.d(t);
    }

    @Override
    public void onResponse(Call<ConfirmationOptionsResponse> call, Response<ConfirmationOptionsResponse> response) {
        if (response.isSuccessful()) {
                callback.e(response.body());
        } else {
            // A 404, for example, yields the message "Request failed with code: 404", and the
            // error body is not read.
            callback.d(new Throwable("Request failed with code: " + response.code()));
        }
    }
}
