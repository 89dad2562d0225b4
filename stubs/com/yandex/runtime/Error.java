package com.yandex.runtime;

/**
 * Stand-in for the Yandex runtime's Error interface, passed to search error callbacks.
 */
public interface Error {
}
