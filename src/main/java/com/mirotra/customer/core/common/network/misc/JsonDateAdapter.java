/*
 * Converts java.util.Date values to and from JSON strings for Gson by handing both directions to
 * DateFormatter, so the date text format is defined in one place; JsonUtils registers one instance
 * of it on its shared Gson.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirotra.customer.core.common.helpers.DateFormatter;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Both methods are synchronized on this adapter instance, so threads sharing the registered
     * Gson run their DateFormatter calls one at a time.
     */
    @Override
    public synchronized Date deserialize(JsonElement json,
                                         Type typeOfT,
                                         JsonDeserializationContext context) {

        return DateFormatter.parseDate(json.getAsString());
    }

    @Override
    public synchronized JsonElement serialize(Date date,
                                              Type typeOfSrc,
                                              JsonSerializationContext context) {
        return new JsonPrimitive(DateFormatter.format(date));
    }
}
