/*
 * Rewrites WeekTimePeriod JSON in place between a seconds form (secondsInWeekFrom,
 * secondsInWeekTo) and a date form (startDate, endDate strings from DateFormatter). Each direction
 * applies CommonConstants.THREE_DAYS_SECONDS: afterRead adds it and beforeWrite subtracts it, so
 * both methods must keep the same offset for values to round-trip.
 */
package com.mirotra.customer.core.common.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.network.misc.CustomizedTypeAdapterFactory;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class WeekPeriodGsonFactory extends CustomizedTypeAdapterFactory<WeekTimePeriod> {

    public WeekPeriodGsonFactory() {
        super(WeekTimePeriod.class);
    }

    @Override
    protected void afterRead(JsonElement jsonElement) {
        if (jsonElement == null) return;
        if (jsonElement.isJsonNull()) return;

        // The element must be a JSON object that holds both seconds fields; each one is read as a
        // long and then replaced by its date string.
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        JsonElement secondsInWeekElement = jsonObject.get("secondsInWeekFrom");
        long secondsInWeekFrom = secondsInWeekElement.getAsLong();
        // Example: secondsInWeekFrom 3600 gives a Date at (3600 + THREE_DAYS_SECONDS) × 1000 ms
        // after the epoch, and that Date is formatted into startDate.
        long seconds = secondsInWeekFrom + CommonConstants.THREE_DAYS_SECONDS;
        Date date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        jsonObject.add("startDate", new JsonPrimitive(DateFormatter.format(date)));
        jsonObject.remove("secondsInWeekFrom");

        secondsInWeekElement = jsonObject.get("secondsInWeekTo");
        long secondsInWeekTo = secondsInWeekElement.getAsLong();
        seconds = secondsInWeekTo + CommonConstants.THREE_DAYS_SECONDS;
        date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        jsonObject.add("endDate", new JsonPrimitive(DateFormatter.format(date)));
        jsonObject.remove("secondsInWeekTo");
    }

    @Override
    protected void beforeWrite(WeekTimePeriod weekTimePeriod, JsonElement jsonElement) {
        if (weekTimePeriod == null) return;

        jsonElement.getAsJsonObject().remove("startDate");
        jsonElement.getAsJsonObject().remove("endDate");

        // This undoes afterRead. Milliseconds are truncated to whole seconds before the offset is
        // subtracted, so any sub-second part of the dates is lost. Both startDate and endDate must
        // be non-null here.
        jsonElement.getAsJsonObject().add("secondsInWeekFrom", new JsonPrimitive(
                TimeUnit.MILLISECONDS.toSeconds(weekTimePeriod.startDate.getTime()) - CommonConstants.THREE_DAYS_SECONDS));

        jsonElement.getAsJsonObject().add("secondsInWeekTo", new JsonPrimitive(
                TimeUnit.MILLISECONDS.toSeconds(weekTimePeriod.endDate.getTime()) - CommonConstants.THREE_DAYS_SECONDS));
    }
}
