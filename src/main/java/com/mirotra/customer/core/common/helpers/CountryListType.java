/*
 * Gson type token for List<CountryInfo>, which keeps the element type that runtime erasure would
 * lose.
 */
package com.mirotra.customer.core.common.helpers;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.misc.CountryInfo;

import java.util.List;

class CountryListType extends TypeToken<List<CountryInfo>> {}
