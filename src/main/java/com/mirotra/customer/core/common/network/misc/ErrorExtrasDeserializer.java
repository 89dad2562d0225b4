/*
 * Turns the extras part of a server error into a BaseErrorExtrasDto from either a bare value or an
 * object. Only type, id, name and message are read, each as a string.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;

import java.lang.reflect.Type;

/**
 * Reads the extras of a server error; a bare string becomes the message, an object fills the
 * known fields and other fields are ignored.
 */
class ErrorExtrasDeserializer implements JsonDeserializer<BaseErrorExtrasDto> {

    @Override
    public BaseErrorExtrasDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        BaseErrorExtrasDto extras = new BaseErrorExtrasDto();
        // Any primitive counts here, so a number or a boolean also becomes the message; for
        // example, 404 gives "404".
        if (json.isJsonPrimitive()) {
            extras.message = json.getAsString();
            return extras;
        }
        // An array gives null, as a JSON null does.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        extras.type = readString(object, "type");
        extras.id = readString(object, "id");
        extras.name = readString(object, "name");
        extras.message = readString(object, "message");
        return extras;
    }

    private static String readString(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // A missing, null, object or array field gives null. A numeric id such as 42 is kept as
        // "42".
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
