/*
 * Checks the DateFormatter object under Robolectric. Each test calls one formatting or comparison
 * function and compares the text with a literal or with a string built from the same app
 * resources. The locale is forced to US before each test and restored after, so month names and
 * AM/PM markers come out in English. Relative checks take "now" from
 * DateFormatter.currentDateTime, so the offsets they add stay in step with its clock.
 */
package com.selmeto.commonui.core.utils

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.resource.ResourceIds
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateFormatterTest {
    private lateinit var savedLocale: Locale
    /**
     * A getter, so each use asks Robolectric for the application context. Expected strings are
     * built from the same ResourceIds, so the asserts don't depend on translated wording.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun useEnglishLocale() {
        savedLocale = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    @Test
    fun formatsDatesAndTimesWithTheirDefaultPatternsAndNullAsEmpty() {
        val time = LocalDateTime.of(2024, 3, 7, 18, 5)
        // With no pattern the output is day/short month/year and drops the 18:05 time. Null input
        // gives an empty string for every function.
        assertEquals("07/Mar/2024", DateFormatter.formatDateTime(time))
        assertEquals("2024-03-07 18:05", DateFormatter.formatDateTime(time, "yyyy-MM-dd HH:mm"))
        assertEquals("07/Mar/2024", DateFormatter.formatDate(LocalDate.of(2024, 3, 7)))
        assertEquals("06:05 PM", DateFormatter.formatTime(LocalTime.of(18, 5)))
        assertEquals("", DateFormatter.formatDateTime(null))
        assertEquals("", DateFormatter.formatDate(null))
        assertEquals("", DateFormatter.formatTime(null))
    }

    @Test
    fun dateWithTimeLeavesOutTheClockAtOneMinuteToMidnight() {
        // At 23:59 only the date is expected. At 09:30 the date and a 12-hour clock are joined by
        // a bullet.
        assertEquals("07/03/2024", DateFormatter.formatDateWithTime(LocalDateTime.of(2024, 3, 7, 23, 59)))
        assertEquals("07/03/2024 • 09:30 AM", DateFormatter.formatDateWithTime(LocalDateTime.of(2024, 3, 7, 9, 30)))
        assertEquals("", DateFormatter.formatDateWithTime(null))
    }

    @Test
    fun durationInMinutesReadsAsHoursAndMinutes() {
        val hours = context.getString(ResourceIds.hour, "2")
        val minutes = context.getString(ResourceIds.minute, "15")
        // 135 minutes splits into 2 hours and 15 minutes. 60 still shows "0" minutes, while 45 has
        // no hour part.
        assertEquals("$hours $minutes", DateFormatter.formatDuration(135, context))
        assertEquals(context.getString(ResourceIds.minute, "45"), DateFormatter.formatDuration(45, context))
        assertEquals(
            context.getString(ResourceIds.hour, "1") + " " + context.getString(ResourceIds.minute, "0"),
            DateFormatter.formatDuration(60, context)
        )
        assertEquals("", DateFormatter.formatDuration(null, context))
    }

    @Test
    fun isOlderThanComparesElapsedSecondsStrictly() {
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val tenMinutesAgo = DateFormatter.currentDateTime().minusMinutes(10).format(format)
        val inOneHour = DateFormatter.currentDateTime().plusHours(1).format(format)
        // The string is ten minutes old, 600 seconds. 600 > 300, so it is older; against 3600 it
        // is not. A time an hour ahead is not older even than 0.
        assertTrue(DateFormatter.isOlderThan(300, tenMinutesAgo))
        assertFalse(DateFormatter.isOlderThan(3600, tenMinutesAgo))
        assertFalse(DateFormatter.isOlderThan(0, inOneHour))
    }

    @Test
    fun timeAgoPicksTheLargestWholeUnit() {
        val now = DateFormatter.currentDateTime()
        // 2 days 5 hours reads as "2" days, and 90 minutes as "1" hour. A future time reads as the
        // "now" string.
        assertEquals(context.getString(ResourceIds.days, "2"), DateFormatter.getTimeAgo(context, now.minusDays(2).minusHours(5)))
        assertEquals(context.getString(ResourceIds.hour, "1"), DateFormatter.getTimeAgo(context, now.minusMinutes(90)))
        assertEquals(context.getString(ResourceIds.now), DateFormatter.getTimeAgo(context, now.plusMinutes(5)))
        assertEquals("", DateFormatter.getTimeAgo(context, null))
    }
}
