/*
 * Bridges Retrofit to the app's error types and to Deferred results. errorOf turns a failed
 * response into a PosErrorContainer or a plain NetworkError, and an I/O failure becomes
 * NoConnectionError. once enqueues one freshly built Call, fromCall adds a token refresh and a
 * single retry, and fromCallWithErrorCallback rewrites messages on top. The retry is why callers
 * hand in a Call factory rather than a Call.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.JsonParseException;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import reactive.Deferred;
import um.f_2;
import rx.functions.Action1;
import um.f_2;

/**
 * Runs Retrofit calls. As a Callback it passes a successful body to onSuccess and anything else,
 * turned into the app's errors, to onError. The static helpers make a Single of a call; there an
 * expired access token (USER_NOT_LOGGED_IN while signed in) is refreshed through ApiHelper and the
 * call is made once more with the new token. A refresh the server refuses signs the user out and
 * the refusal is passed on.
 */
public class ApiCalls<T> implements Callback<T> {

    private final Action1<T> onSuccess;
    private final Action1<Throwable> onError;

    public ApiCalls(Action1<T> onSuccess, Action1<Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A successful status with a null body, such as 204, still goes to onError; errorOf then
        // reports it as an HTTP NetworkError, since a successful response has no error body.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess.call(response.body());
        } else {
            onError.call(errorOf(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only I/O failures become NoConnectionError; any other throwable is passed on unchanged.
        onError.call(t instanceof IOException ? new NoConnectionError(t) : t);
    }

    /**
     * The body of a failed response: {"result":null,"errors":[{"code":"USER_NOT_LOGGED_IN","message":..}]},
     * codes named as in PosErrorCode.
     */
    private static class ErrorBody {
        List<ErrorItem> errors;
    }

    private static class ErrorItem {
        String code;
        String message;
        List<BaseErrorExtrasDto> extras;
    }

    static Throwable errorOf(Response<?> response) {
        List<PosError> errors = new ArrayList<>();
        try {
            String body = response.errorBody() != null ? response.errorBody().string() : null;
            ErrorBody parsed = body != null ? JsonUtils.getGson().fromJson(body, ErrorBody.class) : null;
            if (parsed != null && parsed.errors != null) {
                for (ErrorItem item : parsed.errors) {
                    PosError error = new PosError(item.code, item.message);
                    error.extras = item.extras;
                    errors.add(error);
                }
            }
        } catch (IOException | JsonParseException | IllegalStateException e) {
            // An unreadable error body counts as an error without details.
        }
        // With no usable error entries, a 401 becomes a synthetic USER_NOT_LOGGED_IN so that
        // fromCall still tries a refresh. Any other status, such as 500 with an HTML body, gives
        // "HTTP 500 ..." as a NetworkError, which never triggers a refresh.
        if (errors.isEmpty()) {
            if (response.code() == 401) {
                errors.add(new PosError(PosErrorCode.USER_NOT_LOGGED_IN.name(), response.message()));
            } else {
                return new NetworkError("HTTP " + response.code() + " " + response.message());
            }
        }
        return new PosErrorContainer(errors);
    }

    private static <R> Deferred<R> once(Callable<Call<R>> callFactory) {
        return Deferred.create(emitter -> {
            Call<R> call;
            try {
                // Each run of this block asks the factory for a new Call, which the retry needs
                // because a Retrofit Call cannot be executed twice. If the factory throws, the
                // result fails without anything being enqueued.
                call = callFactory.call();
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
            call.enqueue(new ApiCalls<R>(emitter::onSuccess, emitter::onError));
        });
    }

    /**
     * A USER_NOT_LOGGED_IN for a guest is passed on as is; only a signed-in user's error counts as
     * an expired token worth refreshing.
     */
    private static boolean isExpiredToken(Throwable error) {
        return error instanceof PosErrorContainer
                && ((PosErrorContainer) error).hasError(PosErrorCode.USER_NOT_LOGGED_IN)
                && PosAccount.isLogged();
    }

    private static boolean isRefused(Throwable error) {
        return error instanceof PosErrorContainer
                && (((PosErrorContainer) error).hasError(PosErrorCode.INVALID_REFRESH_TOKEN)
                || ((PosErrorContainer) error).hasError(PosErrorCode.USER_NOT_LOGGED_IN));
    }

    private static Deferred<Object> refreshToken() {
        return Deferred.create(emitter -> ApiHelper.getOrRefreshToken().toSingle()
                .subscribe(emitter::onSuccess, error -> {
                    // Both codes mean the refresh itself was turned down. The logout goes through
                    // CertificateUtils.post, and the error still reaches the caller.
                    if (isRefused((Throwable) error)) {
                        CertificateUtils.post(PosAccount::logout);
                    }
                    emitter.onError((Throwable) error);
                }));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R> f_2<R> fromCall(Callable<Call<R>> callFactory) {
        Deferred first = once(callFactory);
        // The retry goes through once, not fromCall, so a second expired-token error reaches the
        // caller and the call is made at most twice.
        return first.r(error -> isExpiredToken((Throwable) error)
                ? refreshToken().flatMap(ignored -> once(callFactory))
                : Deferred.error((Throwable) error));
    }

    /**
     * Same as fromCall under another name, and so is execute below.
     */
    public static <R> f_2<R> deferred(Callable<Call<R>> callFactory) {
        return fromCall(callFactory);
    }

    public static <R> f_2<R> execute(Callable<Call<R>> callFactory) {
        return fromCall(callFactory);
    }

    /**
     * Like fromCall; a server error's text is first taken from errorCallback.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R> f_2<R> fromCallWithErrorCallback(Callable<Call<R>> callFactory, PosError.ErrorCallback errorCallback) {
        Deferred call = fromCall(callFactory);
        // Runs after fromCall's refresh and retry, so only the final error is rewritten; other
        // error types and a null callback leave it untouched. The texts change on the PosError
        // objects in place, while the container's own message keeps the first text it was built
        // with.
        return call.r(error -> {
            if (error instanceof PosErrorContainer && errorCallback != null) {
                for (PosError posError : ((PosErrorContainer) error).getErrors()) {
                    String text = errorCallback.describe(posError.getCode(), posError.message, posError.extras);
                    if (text != null) {
                        posError.message = text;
                    }
                }
            }
            return Deferred.error((Throwable) error);
        });
    }
}
