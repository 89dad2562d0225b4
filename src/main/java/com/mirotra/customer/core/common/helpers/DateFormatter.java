/*
 * Static helpers that turn model values into display strings and read server or user text back.
 * Each formatter is built fresh per call, so no SimpleDateFormat or DecimalFormat instance is
 * shared between threads. Wire dates use a fixed US locale and UTC. Display dates, times and
 * numbers follow the device's default locale and time zone. Null input mostly gives an empty
 * string, the parsers give null, and the many one-line aliases each forward to a single
 * implementation.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yandex.mapkit.search.Address;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Formatting and parsing of dates, times, money, numbers and phone numbers.
 * <p>
 * Two date forms: the wire form ({@link #format(Date)} / {@link #parseDate(String)}, ISO 8601 in
 * UTC, what JSON carries) and the display form ("dd.MM.yyyy", {@link #formatDate(Date)} /
 * {@link #parseDate(String, boolean)}), which the birthday fields write and read back.
 */
public final class DateFormatter {

    /**
     * Output always goes through utc(), so the trailing Z is written as a literal and is true of
     * every value produced.
     */
    private static final String WIRE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /** Accepted on input: with or without millis and zone, or a bare date. */
    private static final String[] WIRE_INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"
    };
    private static final String DISPLAY_DATE = "dd.MM.yyyy";
    private static final String LONG_DATE = "d MMMM yyyy";
    private static final String TIME = "HH:mm";

    private DateFormatter() {
    }

    private static SimpleDateFormat utc(String pattern) {
        // The US locale keeps digits and separators ASCII whatever the device language. A new
        // instance each call avoids sharing SimpleDateFormat's mutable state.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static SimpleDateFormat local(String pattern) {
        // Uses the device locale and, by SimpleDateFormat's default, the device time zone, so
        // display values are local time.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    // ---- wire form

    /** ISO 8601 in UTC with millis, e.g. 2024-05-01T09:30:00.000Z. */
    public static String format(Date date) {
        // Unlike the display formatters, a null date stays null here rather than becoming an empty
        // string.
        return date == null ? null : utc(WIRE_PATTERN).format(date);
    }

    /** Reads the wire form; times without a zone are taken as UTC. Null when unreadable. */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (String pattern : WIRE_INPUT_PATTERNS) {
            SimpleDateFormat format = utc(pattern);
            // Strict parsing rejects an hour 25 or month 13 instead of rolling it into the next
            // period, so the loop moves on to the next pattern.
            format.setLenient(false);
            try {
                // The first pattern that parses wins, and its result is returned at once.
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    public static Date parseIsoDate(String value) {
        return parseDate(value);
    }

    // ---- display form

    public static String formatDate(Date date) {
        // Shown in device local time, so a UTC wire value near midnight can display as the
        // neighbouring day.
        return date == null ? "" : local(DISPLAY_DATE).format(date);
    }

    /** longForm writes the month as a word: 1 May 2024. */
    public static String formatDate(Date date, boolean longForm) {
        return date == null ? "" : local(longForm ? LONG_DATE : DISPLAY_DATE).format(date);
    }

    public static String formatDisplayDate(Date date) {
        return formatDate(date);
    }

    public static String formatBirthDate(Date date) {
        return formatDate(date, true);
    }

    public static String formatDateTime(Date date) {
        // Date and time in one string, separated by a single space, in device local time.
        return date == null ? "" : local(DISPLAY_DATE + " " + TIME).format(date);
    }

    /** Reads "dd.MM.yyyy"; strict rejects impossible dates such as 31.02. Null when unreadable. */
    public static Date parseDate(String value, boolean strict) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        SimpleDateFormat format = local(DISPLAY_DATE);
        // With strict off, lenient parsing rolls an impossible day forward: 31.02 becomes 3 March,
        // or 2 March in a leap year.
        format.setLenient(!strict);
        try {
            // Trimmed so spaces from a text field do not fail the parse. Text after the year is
            // ignored, because parse(String) stops at the end of the match.
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDisplayDate(String value, boolean strict) {
        return parseDate(value, strict);
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        // Era, year and day of year together identify one calendar day in each Calendar's own time
        // zone, so month and day of month need no separate check.
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    // ---- times

    /** A waiting time as the order screen shows it: "15 min". */
    public static String formatWaitTime(String unit, Integer value) {
        // A value of 15 with unit "min" gives "15 min", an empty unit gives "15", and a null value
        // gives "" whatever the unit.
        return value == null ? "" : value + (TextUtils.isEmpty(unit) ? "" : " " + unit);
    }

    public static String formatTime(Date date) {
        return date == null ? "" : local(TIME).format(date);
    }

    /** withDate puts the date before the time when the day is not today. */
    public static String formatTime(Date date, boolean withDate) {
        if (date == null) {
            return "";
        }
        if (withDate) {
            // The date is compared with a fresh Calendar for now, both in the default time zone.
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            if (!isSameDay(day, Calendar.getInstance())) {
                // Another day gives "dd.MM.yyyy HH:mm", built from formatDate and formatTime.
                return formatDate(date) + " " + formatTime(date);
            }
        }
        return formatTime(date);
    }

    /** "09:30 – 10:00": from the time to the time plus the interval in minutes. */
    public static String formatTimeInterval(Date date, Integer intervalMinutes) {
        if (date == null) {
            return "";
        }
        // A null, zero or negative interval gives a single time, not a range.
        if (intervalMinutes == null || intervalMinutes <= 0) {
            return formatTime(date);
        }
        // 09:30 plus 45 minutes ends at 10:15. 23:30 plus 60 shows "23:30 – 00:30" with no date,
        // because only times are printed.
        Date end = new Date(date.getTime() + TimeUnit.MINUTES.toMillis(intervalMinutes));
        return formatTime(date) + " – " + formatTime(end);
    }

    public static String formatTimeRange(Date date, Integer intervalMinutes) {
        return formatTimeInterval(date, intervalMinutes);
    }

    public static String formatApproximateTime(Date date, Integer intervalMinutes) {
        return formatTimeInterval(date, intervalMinutes);
    }

    /** A store's time zone id, or the device's when the store names none or an unknown one. */
    public static String normalizeZoneId(String zoneId) {
        if (TextUtils.isEmpty(zoneId)) {
            return TimeZone.getDefault().getID();
        }
        String trimmed = zoneId.trim();
        // A linear, case-insensitive scan that returns the canonical spelling, so "europe/london"
        // becomes "Europe/London". An unknown id falls back to the device zone rather than the GMT
        // that TimeZone.getTimeZone would give it.
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.equalsIgnoreCase(trimmed)) {
                return id;
            }
        }
        return TimeZone.getDefault().getID();
    }

    // ---- money and numbers

    private static String amount(BigDecimal value) {
        // Grouping plus exactly two decimals, using the default locale's symbols. In a US locale,
        // 1234.5 gives "1,234.50".
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance());
        // HALF_UP on a BigDecimal is exact: 2.345 gives 2.35, with no binary rounding error.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private static String symbol(AvailableCurrency currency) {
        if (currency == null) {
            return "";
        }
        try {
            // The enum constant's name is used as the ISO 4217 code. getSymbol() depends on the
            // default locale, so one currency may show as a sign or as a code.
            return Currency.getInstance(currency.name()).getSymbol();
        } catch (IllegalArgumentException e) {
            // A name that is not a known currency code is shown as it is.
            return currency.name();
        }
    }

    /** "1 234,50 ₽": two decimals, then the currency symbol when there is a currency. */
    public static String formatPrice(BigDecimal price, AvailableCurrency currency) {
        if (price == null) {
            return "";
        }
        String symbol = symbol(currency);
        // Without a currency, only the amount is returned, with no trailing space.
        return symbol.isEmpty() ? amount(price) : amount(price) + " " + symbol;
    }

    /** dropZeroFraction writes whole amounts without ",00". */
    public static String formatPrice(BigDecimal price, AvailableCurrency currency, boolean dropZeroFraction) {
        // A zero or negative scale after stripping means a whole amount. 150.00 strips to 1.5E+2
        // with scale -1 and prints "150". 150.50 has scale 1 and falls through to the two-decimal
        // form. A null price falls through and gives "".
        if (price != null && dropZeroFraction && price.stripTrailingZeros().scale() <= 0) {
            // setScale(0) loses nothing here because the fraction is zero. The integer instance
            // adds grouping.
            String whole = NumberFormat.getIntegerInstance().format(price.setScale(0, RoundingMode.HALF_UP));
            String symbol = symbol(currency);
            return symbol.isEmpty() ? whole : whole + " " + symbol;
        }
        return formatPrice(price, currency);
    }

    public static String formatPrice(BigDecimal price) {
        // The cast picks the AvailableCurrency overload; a bare null would be ambiguous with the
        // StoreFullDto overload.
        return formatPrice(price, (AvailableCurrency) null);
    }

    /** A price of a store, in its tenant's currency. */
    public static String formatPrice(BigDecimal price, com.mirotra.customer.core.store.network.dtos.StoreFullDto store) {
        // A missing store or tenant means no currency, so the amount is printed without a symbol.
        return formatPrice(price, store != null && store.tenant != null ? store.tenant.currency : null);
    }

    public static String formatStorePrice(BigDecimal price, com.mirotra.customer.core.store.network.dtos.StoreFullDto store) {
        return formatPrice(price, store);
    }

    public static String formatAmount(BigDecimal amount, AvailableCurrency currency) {
        return formatPrice(amount, currency);
    }

    /** amount × percent / 100. */
    public static BigDecimal percentOf(BigDecimal amount, BigDecimal percent) {
        // A null amount or percent gives ZERO rather than null, so totals can keep adding.
        if (amount == null || percent == null) {
            return BigDecimal.ZERO;
        }
        // 250.00 × 15 = 3750.00, and dividing by 100 gives 37.50. Dividing by 100 always ends, so
        // plain divide needs no MathContext.
        return amount.multiply(percent).divide(BigDecimal.valueOf(100));
    }

    public static String formatPercent(Number percent) {
        return percent == null ? "" : formatNumber(percent) + "%";
    }

    /** Up to two decimals, no trailing zeros. */
    public static String formatNumber(Number value) {
        if (value == null) {
            return "";
        }
        // The '#' digits drop zero decimals: 3.456 gives "3.46", 3.0 gives "3", and 1234.5 gives
        // "1,234.5" in a US locale.
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance());
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** A nutrition figure; per-portion values (multiplied) are rounded to whole numbers. */
    public static String formatNutritionValue(Number value, boolean multiplied) {
        if (value == null) {
            return "";
        }
        if (multiplied) {
            // Math.round works on the double value: 12.5 gives 13 and 12.49 gives 12. The integer
            // instance adds grouping.
            return NumberFormat.getIntegerInstance().format(Math.round(value.doubleValue()));
        }
        return formatNumber(value);
    }

    /** "0.5 kg": the amount and the unit's abbreviation (the amount alone without a unit). */
    public static String formatWeight(Context context, Number weight, UnitsOfMeasure uom) {
        if (weight == null) {
            return "";
        }
        // The unit text comes from the Context's resources, with one space between amount and
        // unit.
        return uom == null ? formatNumber(weight) : formatNumber(weight) + " " + context.getString(uom.abbreviationRes);
    }

    /** A quantity; withUnit adds the unit's abbreviation when there is a unit. */
    public static String formatQuantity(BigDecimal quantity, UnitsOfMeasure uom, boolean withUnit) {
        if (quantity == null) {
            return "";
        }
        // Quantities with more than two decimals are rounded HALF_UP by formatNumber, so 0.125
        // gives "0.13".
        String amount = formatNumber(quantity.stripTrailingZeros());
        // The unit is added only when withUnit is set and a unit exists. Its text comes from
        // ResourceStrings, so no Context is needed.
        return withUnit && uom != null ? amount + " " + ResourceStrings.get(uom.abbreviationRes) : amount;
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // Locale.US keeps '.' as the decimal mark, so the comma between the two values is
        // unambiguous. Six decimals are always printed, so 55.75 gives "55.750000".
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    // ---- phone numbers

    /** International form (+7 912 345-67-89); text that is no phone number is returned as is. */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // Parsing with a null region needs a leading '+' and a country code. Input without '+'
            // keeps only its digits and gets one, so "12-34" becomes "+1234".
            String input = phone.startsWith("+") ? phone : "+" + phone.replaceAll("[^0-9]", "");
            Phonenumber.PhoneNumber number = util.parse(input, null);
            return util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            // Unreadable input returns the caller's original text, not an empty string.
            return phone;
        }
    }

    public static String formatPhoneNumber(String phone) {
        return formatPhone(phone);
    }

    // ---- addresses

    /** The full address, or street line and city, with the apartment after it. */
    /** An address from a map search's components: country, city, street and house, entrance. */
    public static ProfileAddressDto parseAddressComponents(java.util.List<Address.Component> components) {
        // Kinds are checked in order and the first match wins, so a component tagged both LOCALITY
        // and STREET counts only as the city. Street and house names join addressLine in input
        // order, for example "Main St, 5". Every component name, recognised or not, goes into
        // fullAddress. An empty list leaves both lines as "".
        ProfileAddressDto dto = new ProfileAddressDto();
        java.util.List<String> names = new java.util.ArrayList<>();
        java.util.List<String> line = new java.util.ArrayList<>();
        for (Address.Component component : components) {
            names.add(component.getName());
            java.util.List<Address.Component.Kind> kinds = component.getKinds();
            if (kinds.contains(Address.Component.Kind.COUNTRY)) {
                dto.country = component.getName();
            } else if (kinds.contains(Address.Component.Kind.LOCALITY)) {
                dto.city = component.getName();
            } else if (kinds.contains(Address.Component.Kind.STREET) || kinds.contains(Address.Component.Kind.HOUSE)) {
                line.add(component.getName());
            } else if (kinds.contains(Address.Component.Kind.ENTRANCE)) {
                dto.entrance = component.getName();
            }
        }
        dto.addressLine = TextUtils.join(", ", line);
        dto.fullAddress = TextUtils.join(", ", names);
        return dto;
    }

    public static String formatAddress(Address2 address) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // A non-empty fullAddress wins. addressLine and city are used only when it is empty.
        if (!TextUtils.isEmpty(address.fullAddress)) {
            text.append(address.fullAddress);
        } else {
            join(text, address.addressLine);
            join(text, address.city);
        }
        // The apartment is appended in both branches.
        if (!TextUtils.isEmpty(address.apt)) {
            join(text, address.apt);
        }
        return text.toString();
    }

    /** The address without postal code and country, as store lists show it. */
    public static String cleanAddress(Address2 address) {
        if (address == null) {
            return "";
        }
        // Falls back to the address built by formatAddress when there is no full address.
        String full = !TextUtils.isEmpty(address.fullAddress) ? address.fullAddress : formatAddress(address);
        StringBuilder text = new StringBuilder();
        // Comma-separated parts are dropped if they are empty, equal the country ignoring case,
        // equal the zip exactly, or consist of 5 or 6 digits. "123456, Country, City, Main St 5"
        // with country "country" gives "City, Main St 5".
        for (String part : full.split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty() || trimmed.equalsIgnoreCase(address.country) || trimmed.equals(address.zip)
                    || trimmed.matches("\\d{5,6}")) {
                continue;
            }
            join(text, trimmed);
        }
        return text.toString();
    }

    /**
     * Null or empty parts are skipped, and ", " goes only between parts, so there is no leading or
     * trailing separator.
     */
    private static void join(StringBuilder text, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(part);
    }

    // ---- messages

    public static String paymentResultMessage(boolean success, String error, Context context) {
        if (success) {
            return context.getString(R.string.payment_result_success);
        }
        // A failure gives the generic failure text, plus a newline and the error when one is
        // given.
        return TextUtils.isEmpty(error)
                ? context.getString(R.string.payment_result_failed)
                : context.getString(R.string.payment_result_failed) + "\n" + error;
    }
}
