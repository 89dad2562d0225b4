/*
 * A data holder whose public fields Gson fills by matching names; getCountryCode returns the
 * alpha-2 code.
 */
package com.mirotra.customer.core.common.misc;

import java.util.Map;

/** A country of the bundled countries list (res/raw/countries), read with Gson. */
public class CountryInfo {

    /** ISO 3166 numeric code. */
    public String ccn3;
    /** ISO 3166 alpha-2 code. */
    public String cca2;
    public String name;
    /** Name by ISO 639-2 language code. */
    public Map<String, String> translations;

    public String getCountryCode() {
        return cca2;
    }
}
