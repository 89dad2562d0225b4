package com.yandex.runtime.network;

import com.yandex.runtime.Error;

/**
 * Stand-in for the Yandex runtime's RemoteError: the server side of a search failed.
 */
public interface RemoteError extends Error {
}
