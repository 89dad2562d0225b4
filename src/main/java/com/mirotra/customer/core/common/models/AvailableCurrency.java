/*
 * Seven constants, each named by its three-letter ISO 4217 currency code.
 */
package com.mirotra.customer.core.common.models;

/** Currencies a tenant can price in. */
public enum AvailableCurrency {
    USD, EUR, RUB, KZT, AMD, AZN, BYN
}
