/*
 * Five constants, one per country, whose names are the codes themselves.
 */
package com.mirotra.customer.core.common.models;

/** ISO 3166 alpha-3 codes of the countries with tenant-specific settings. */
public enum CountryCodes {
    ARM, AZE, BLR, KAZ, RUS
}
