/*
 * Formats store prices and works with weekly opening periods. Prices go through the common helpers
 * DateFormatter, using the store tenant's currency when there is one. weekSeconds maps each
 * period's dates to seconds within a reference week. toPeriodList cleans and sorts the input, and
 * every other period method starts from it to merge periods, group them by day, test a moment
 * against them, or print them as clock times.
 */
package com.mirotra.customer.core.store.misc;

import androidx.collection.SparseArrayCompat;

import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The formatting of store data: opening hours (week periods, see WeekPeriodGsonFactory) and prices
 * in the store's currency. The store screens read it under the common DateFormatter's name; the
 * rest hands on to common.helpers.DateFormatter.
 */
public final class DateFormatter {
    /**
     * Seconds in one day. It divides week seconds into days and splits off the time of day.
     */
    private static final long DAY_SECONDS = 86400;

    private DateFormatter() {
    }

    public static String normalizeZoneId(String zoneId) {
        return com.mirotra.customer.core.common.helpers.DateFormatter.normalizeZoneId(zoneId);
    }

    public static String formatPrice(BigDecimal price) {
        return com.mirotra.customer.core.common.helpers.DateFormatter.formatPrice(price);
    }

    /** The price in the currency of the store's tenant. */
    public static String formatStorePrice(BigDecimal price, StoreFullDto store) {
        return com.mirotra.customer.core.common.helpers.DateFormatter.formatPrice(price,
                store != null && store.tenant != null ? store.tenant.currency : null);
    }

    /** Seconds since the start (Sunday 00:00) of the reference week. */
    private static long weekSeconds(Date date) {
        // Works in whole seconds; the integer division drops milliseconds.
        return date.getTime() / 1000 - CommonConstants.THREE_DAYS_SECONDS;
    }

    /** The periods as a new list (none for null), earliest first. */
    public static List<WeekTimePeriod> toPeriodList(List<WeekTimePeriod> periods) {
        List<WeekTimePeriod> result = new ArrayList<>();
        if (periods != null) {
            for (WeekTimePeriod period : periods) {
                // Periods missing either date are dropped, so later code can read both dates
                // without null checks.
                if (period != null && period.startDate != null && period.endDate != null) {
                    result.add(period);
                }
            }
        }
        // The list holds the same period objects, not copies. Sorting is by start only, and the
        // stable sort keeps equal starts in input order.
        Collections.sort(result, (a, b) -> Long.compare(a.startDate.getTime(), b.startDate.getTime()));
        return result;
    }

    /** Sorted periods with overlapping or touching ones (of the same service type) joined. */
    public static List<WeekTimePeriod> mergePeriods(List<WeekTimePeriod> periods) {
        List<WeekTimePeriod> result = new ArrayList<>();
        for (WeekTimePeriod period : toPeriodList(periods)) {
            WeekTimePeriod last = result.isEmpty() ? null : result.get(result.size() - 1);
            // A period joins only the last kept period, and only when both have the same service
            // type. For example, 08:00-12:00 followed by 12:00-14:00 of one type becomes
            // 08:00-14:00, because the second start is not after the last end. A period that lies
            // inside the last one leaves it unchanged.
            if (last != null && last.serviceType == period.serviceType && !period.startDate.after(last.endDate)) {
                if (period.endDate.after(last.endDate)) {
                    last.endDate = period.endDate;
                }
            } else {
                // The copy keeps the caller's periods unchanged when endDate is extended later.
                WeekTimePeriod copy = new WeekTimePeriod();
                copy.startDate = period.startDate;
                copy.endDate = period.endDate;
                copy.serviceType = period.serviceType;
                result.add(copy);
            }
        }
        return result;
    }

    /** The periods by the day of the week they start on (0 = Sunday). */
    public static SparseArrayCompat<List<WeekTimePeriod>> groupByDay(List<WeekTimePeriod> periods) {
        SparseArrayCompat<List<WeekTimePeriod>> byDay = new SparseArrayCompat<>();
        for (WeekTimePeriod period : toPeriodList(periods)) {
            // Keyed by Calendar.DAY_OF_WEEK (Sunday = 1), as the hours screen reads them.
            int day = (int) Math.floorMod(weekSeconds(period.startDate) / DAY_SECONDS, 7L) + 1;
            List<WeekTimePeriod> dayPeriods = byDay.get(day);
            if (dayPeriods == null) {
                dayPeriods = new ArrayList<>();
                byDay.put(day, dayPeriods);
            }
            dayPeriods.add(period);
        }
        return byDay;
    }

    /**
     * Whether the date, taken in the time zone, falls in one of the periods (of the service type,
     * when one is given). With inclusiveEnd the closing second still counts as open.
     */
    public static boolean isOpenAt(Date date, TimeZone timeZone, List<WeekTimePeriod> periods, boolean inclusiveEnd,
            OrderDto.OrderType serviceType) {
        if (date == null || periods == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance(timeZone != null ? timeZone : TimeZone.getDefault());
        calendar.setTime(date);
        // For example, Monday 09:30:00 in the zone gives (2 - 1) * 86400 + 9 * 3600 + 30 * 60 =
        // 120600, which is compared with the weekSeconds values.
        long now = (calendar.get(Calendar.DAY_OF_WEEK) - 1) * DAY_SECONDS + calendar.get(Calendar.HOUR_OF_DAY) * 3600L
                + calendar.get(Calendar.MINUTE) * 60L + calendar.get(Calendar.SECOND);
        for (WeekTimePeriod period : toPeriodList(periods)) {
            // A period without a service type matches any requested type, and a null requested
            // type matches every period.
            if (serviceType != null && period.serviceType != null && period.serviceType != serviceType) {
                continue;
            }
            long from = weekSeconds(period.startDate);
            long to = weekSeconds(period.endDate);
            // With a period ending at 120600, a now of 120600 counts as open only when
            // inclusiveEnd is true.
            if (now >= from && (inclusiveEnd ? now <= to : now < to)) {
                return true;
            }
        }
        return false;
    }

    /** "08:00 - 20:00, 21:00 - 23:00"; "Closed" when there are none. */
    public static String formatPeriods(List<WeekTimePeriod> periods) {
        List<WeekTimePeriod> list = toPeriodList(periods);
        if (list.isEmpty()) {
            return ResourceStrings.get(R.string.store_closed_h7);
        }
        StringBuilder text = new StringBuilder();
        for (WeekTimePeriod period : list) {
            // floorMod keeps the time of day within 0 to 86399; for example, 120600 gives 34200,
            // printed as 09:30.
            long from = Math.floorMod(weekSeconds(period.startDate), DAY_SECONDS);
            long to = Math.floorMod(weekSeconds(period.endDate), DAY_SECONDS);
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(String.format(Locale.ROOT, "%02d:%02d - %02d:%02d", from / 3600, from % 3600 / 60, to / 3600, to % 3600 / 60));
        }
        return text.toString();
    }
}
