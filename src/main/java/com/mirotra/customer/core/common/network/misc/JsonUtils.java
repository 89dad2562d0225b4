/*
 * Holds one Gson, built once with custom handling for dates, strings, error extras, week periods
 * and floor plans, and routes parsing and serialization through it; the push notifications below
 * fetch the same instance with getGson.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.serialization.WeekPeriodGsonFactory;

import adapters.StringTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonUtils {

    /**
     * Every String field passes through StringTypeAdapter because it is registered for
     * String.class, and each factory is asked for the types it handles.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDateAdapter())
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .registerTypeAdapter(BaseErrorExtrasDto.class, new ErrorExtrasDeserializer())
            .registerTypeAdapterFactory(new WeekPeriodGsonFactory())
            .registerTypeAdapterFactory(new JsonFloorPlanAdapter())
            .create();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Returns null instead of throwing: any exception from parsing is logged and swallowed, so
     * callers must handle a null result.
     */
    public static <T> T fromJsonSafe(String json, Class<T> type) {
        T result = null;
        try {
            result = fromJson(json, type);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return result;
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * The Type overloads serve generic targets such as lists, whose element type a Class object
     * cannot carry.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Object obj, Type typeOfT) {
        return gson.toJson(obj, typeOfT);
    }
}
