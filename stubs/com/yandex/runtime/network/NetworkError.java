package com.yandex.runtime.network;

import com.yandex.runtime.Error;

/**
 * Stand-in for the Yandex runtime's NetworkError: a search could not reach its server.
 */
public interface NetworkError extends Error {
}
