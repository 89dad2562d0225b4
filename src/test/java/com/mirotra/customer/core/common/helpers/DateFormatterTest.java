/*
 * Checks DateFormatter two ways: the wire format's round trip to the millisecond, and the strict
 * day.month.year parsing used for birthdays.
 */
package com.mirotra.customer.core.common.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateFormatterTest {

    @Test
    public void wireDatesRoundTripToTheMillisecond() {
        // what WeekPeriodGsonFactory writes for "Monday 09:30" and JsonDateAdapter reads back
        Date date = new Date(TimeUnit.SECONDS.toMillis(3 * 86400 + 86400 + 9 * 3600 + 1800));
        assertEquals("1970-01-05T09:30:00.000Z", DateFormatter.format(date));
        assertEquals(date, DateFormatter.parseDate(DateFormatter.format(date)));
        // Text without milliseconds or a zone parses to the same instant, so it is read as UTC.
        // Unparseable text gives null rather than an exception.
        assertEquals(date, DateFormatter.parseDate("1970-01-05T09:30:00"));
        assertNull(DateFormatter.parseDate("not a date"));
    }

    @Test
    public void birthdayFieldReadsBackWhatItShowsAndRejectsImpossibleDates() {
        // The true flag selects the dotted day-month-year form. 29 February exists in 2000, a leap
        // year, but 31 February never exists. The null result shows the parse rejects dates that
        // would otherwise roll over.
        Date birthday = DateFormatter.parseDate("29.02.2000", true);
        assertEquals("29.02.2000", DateFormatter.formatDate(birthday));
        assertNull(DateFormatter.parseDate("31.02.2001", true));
    }
}
