/*
 * Checks the time formatting helpers: server timestamps in UTC ISO form are parsed and shown in
 * the device's zone, and message times read as relative phrases. The default zone is pinned to
 * Asia/Shanghai (UTC+8) for each test and put back afterwards, so expected strings are fixed.
 */
package com.renvemex.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        // The JVM-wide default zone is kept so tearDown can restore it and later tests in the same
        // run see their usual zone.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    /**
     * Builds a server-style UTC timestamp for a moment millisAgo before now, so relative phrases
     * can be checked against the real clock.
     */
    private static String utc(long millisAgo) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void serverTimesAreReadAsUtcAndShownInTheLocalZone() {
        // 05:06 UTC plus eight hours is 13:06 in Shanghai. 17:00Z on the 1st is 01:00 on the 2nd
        // locally, so the 2nd to the 4th counts 2 days.
        assertEquals("2020-03-04 13:06", TimerUtils.getStringFromUTCString("yyyy-MM-dd HH:mm", "2020-03-04T05:06:07.000Z"));
        assertEquals("local calendar days", 2, TimerUtils.getDistanceDayCount("2020-03-01T17:00:00.000Z", "2020-03-04T05:06:07.000Z"));
        // An empty start string is pinned to count 1. Unparseable input gives null, 0 or ""
        // depending on the helper.
        assertEquals(1, TimerUtils.getDistanceDayCount("", "2020-03-04T05:06:07.000Z"));
        assertNull(TimerUtils.getDateFromUTCString("not a date"));
        assertEquals(0, TimerUtils.getDayCount("not a date"));
        assertEquals("", TimerUtils.getStringFromUTCString("yyyy", "not a date"));
    }

    @Test
    public void messageTimesAreRelativeUntilAMonthHasPassed() {
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        assertEquals("刚刚", TimerUtils.getMsgTimeString(utc(30 * 1000L)));
        assertEquals("5分钟前", TimerUtils.getMsgTimeString(utc(5 * minute + 1000)));
        assertEquals("2个小时前", TimerUtils.getMsgTimeString(utc(2 * hour + minute)));
        assertEquals("3天前", TimerUtils.getMsgTimeString(utc(3 * day + hour)));
        // Forty days is past the relative range for days and reads as one month.
        assertEquals("1个月前", TimerUtils.getMsgTimeString(utc(40 * day)));
        assertEquals("刚刚", TimerUtils.getMsgTimeString("garbage"));
        assertEquals("2019-01-02", TimerUtils.getMsgTimeStringIfInMonth("2019-01-02T00:00:00.000Z", "yyyy-MM-dd"));
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so "1:02:05".
        assertEquals("1:02:05", TimerUtils.getDownCountHourTimeStr(3725000L));
    }
}
