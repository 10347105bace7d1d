/*
 * Checks DecimalUtils rounding and arithmetic and DateUtils2 formatting. The default time zone is
 * pinned to Asia/Shanghai before each test and restored after it, so the expected wall-clock
 * strings do not depend on the machine's zone.
 */
package com.nortevio.tools;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DecimalAndDateFormatTest {
    /**
     * The default zone captured before the test, put back afterwards so later tests in the same
     * JVM see it unchanged.
     */
    private TimeZone saved;

    @Before
    public void fixTimeZone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void decimalsRoundHalfUpWithoutBinaryErrors() {
        // As a double, 1.005 sits just below 1.005, yet 1.01 is expected, which shows half-up
        // rounding on the decimal value. -0.333 keeps its sign as -0.33, and 2.5 at scale 0 rounds
        // up to 3.
        assertEquals("1.01", DecimalUtils.format(1.005, 2));
        assertEquals("2.00", DecimalUtils.format(2, 2));
        assertEquals("-0.33", DecimalUtils.format(-0.333, 2));
        assertEquals("3", DecimalUtils.format(2.5, 0));
        assertEquals("12.35", DecimalUtils.format("12.345", 2));
        // Exact equality (delta 0) is required where plain double arithmetic would give
        // 0.19999999999999998 and 0.30000000000000004.
        assertEquals(0.2, DecimalUtils.sub(0.3, 0.1), 0);
        assertEquals(0.3, DecimalUtils.add(0.1, 0.2), 0);
        // 1.235 is also below its decimal value as a double, but it must scale to 1.24.
        assertEquals(1.24, DecimalUtils.scale(1.235, 2), 0);
        // 12345 / 10000 is 1.2345, which gives 1.2 at one place; 2 / 3 gives 0.67 at two places.
        assertEquals("1.2", DecimalUtils.div(12345, 10000, 1));
        assertEquals("0.67", DecimalUtils.div(2, 3, 2));
        // Values below 10000 stay as plain digits; 12500 is 1.25 ten-thousands and rounds to 1.3
        // with the unit appended.
        assertEquals("9999", DecimalUtils.formatNUm(9999));
        assertEquals("1.3万", DecimalUtils.formatNUm(12500));
    }

    @Test
    public void datesFormatWithThePatternAndChatRoomTimesByAge() {
        Calendar time = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so only the fields set next count.
        time.clear();
        time.set(2017, Calendar.MARCH, 5, 9, 7, 3);
        assertEquals("2017-03-05 09:07", DateUtils2.format(time.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        assertEquals("03-05 09:07", DateUtils2.format(time.getTime(), "MM-dd HH:mm"));
        // A time on an earlier day formats for the chat room with the full date and time.
        assertEquals("2017-03-05 09:07", DateUtils2.formatForChatRoom(time.getTimeInMillis()));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        // A time from today formats as hours and minutes only. Seconds and milliseconds keep the
        // current values but do not show.
        assertEquals("00:01", DateUtils2.formatForChatRoom(today.getTimeInMillis()));
    }
}
