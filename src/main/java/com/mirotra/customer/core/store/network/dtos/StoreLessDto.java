/*
 * Holds list-level store data and answers opening-hour questions in the store's own time zone.
 * isOpenAt chooses a set of weekly periods and converts the date to seconds since the start of the
 * store's week. It then tests each period, whose stored dates weekSeconds shifts by
 * CommonConstants.THREE_DAYS_SECONDS onto that scale. The class also builds the payment processor
 * from its type and config and looks up distances to the customer's addresses.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import processing.ProcessorConfig;

/**
 * A store as store lists send it: name, address, opening hours and service types.
 */
public class StoreLessDto {
    public String id;
    public String regionId;
    public String name;
    public String description;
    public String status;
    public String timeZone;
    public AddressDto address;
    public ImageDto image;
    public TenantLessDto tenant;
    public List<ServiceTypeDto> serviceTypes;
    public List<WeekTimePeriod> openHours;
    public List<WeekTimePeriod> openHoursByServiceType;
    public PaymentProcessorType paymentProcessorType;
    public String paymentProcessorHash;
    public ProcessorConfig paymentProcessorConfig;
    /** Distance in metres from each of the customer's addresses, by address id. */
    public Map<String, Float> distances;

    public String getId() {
        return id;
    }

    /** The processor the store takes online payments through; null when it takes none. */
    public PaymentProcessor getPaymentProcessor() {
        // A null type and the disabled type both mean no processor; otherwise every call builds a
        // new PaymentProcessor from the type and config.
        if (paymentProcessorType == null || paymentProcessorType == PaymentProcessorType.DISABLED_PROCESSOR) {
            return null;
        }
        return new PaymentProcessor(paymentProcessorType, paymentProcessorConfig);
    }

    public String getStatus() {
        return status;
    }

    /** The distance to the customer's address with that id, or null when unknown. */
    public Float distanceTo(String addressId) {
        // The null id is checked first, so the map lookup never sees it; a missing map or entry
        // also gives null.
        return addressId == null || distances == null ? null : distances.get(addressId);
    }

    public TimeZone getTimeZone() {
        // The zone id is normalised first; TimeZone.getTimeZone falls back to GMT for an id it
        // does not recognise, and GMT hours are then used without notice.
        return TimeZone.getTimeZone(DateFormatter.normalizeZoneId(timeZone));
    }

    /**
     * Whether the store is open at the date (in its own time zone) for the service type: the
     * periods given for that type when there are any, otherwise the general opening hours. A store
     * without hours is always open.
     */
    public boolean isOpenAt(Date date, OrderDto.OrderType type) {
        List<WeekTimePeriod> periods = openHours;
        // Per-service hours are used only if at least one of their periods names this type;
        // otherwise the general hours apply, so a type without its own periods is not treated as
        // closed.
        if (type != null && openHoursByServiceType != null) {
            for (WeekTimePeriod period : openHoursByServiceType) {
                if (period.serviceType == type) {
                    periods = openHoursByServiceType;
                    break;
                }
            }
        }
        if (periods == null || periods.isEmpty()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance(getTimeZone());
        calendar.setTime(date);
        // Seconds since Sunday 00:00 local time, because Calendar numbers Sunday as 1. Example:
        // Monday 09:30:15 gives 86400 + 32400 + 1800 + 15 = 120615.
        long secondsInWeek = TimeUnit.DAYS.toSeconds(calendar.get(Calendar.DAY_OF_WEEK) - 1)
                + TimeUnit.HOURS.toSeconds(calendar.get(Calendar.HOUR_OF_DAY))
                + TimeUnit.MINUTES.toSeconds(calendar.get(Calendar.MINUTE)) + calendar.get(Calendar.SECOND);
        for (WeekTimePeriod period : periods) {
            // The per-service list holds periods of every type, so periods of other types are
            // skipped.
            if (periods == openHoursByServiceType && period.serviceType != type) {
                continue;
            }
            long from = weekSeconds(period.startDate);
            long to = weekSeconds(period.endDate);
            // Start is inclusive and end exclusive, so a period ending at 18:00 counts as closed
            // at 18:00:00.
            if (from <= secondsInWeek && secondsInWeek < to) {
                return true;
            }
        }
        return false;
    }

    private static long weekSeconds(Date date) {
        // Converts the stored instant to whole seconds and subtracts
        // CommonConstants.THREE_DAYS_SECONDS, putting it on the week scale used in isOpenAt. No
        // time zone is applied here, and a period without that date throws NullPointerException.
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime()) - CommonConstants.THREE_DAYS_SECONDS;
    }

    /** The store's phone number, as the customer dials it. */
    public String phone;
}
