/*
 * Gson fills result from the reply's "result" key; it stays null when the key is missing, a case
 * StoreListPresenter's toResponse allows for.
 */
package com.mirotra.customer.core.base.network;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: the payload is in "result". Failed requests come back with
 * a non-2xx status and an error list instead, which the callbacks handle.
 */
public class PosBaseResponse<T> {
    @SerializedName("result")
    public T result;
}
