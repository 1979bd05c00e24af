/*
 * Converts and formats java.time values for display, and most functions return an empty string for
 * null input. Relative phrases ("time ago", today or tomorrow, the yesterday check) and
 * currentDateTime work against Asia/Riyadh time, while plain formatting uses the pattern passed in
 * or the default shown. Localized text comes from ResourceIds string resources, each given the
 * count as its format argument.
 */
package com.selmeto.commonui.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import app.resource.ResourceIds
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date

object DateFormatter {
    /**
     * This uses the device's default zone, not Asia/Riyadh, so the same Date can give a different
     * day than currentDateTime.
     */
    inline fun toLocalDate2(dateToConvert: Date): LocalDate =
        dateToConvert.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()

    @SuppressLint("StringFormatMatches")
    fun getTimeAgo(context: Context, time: LocalDateTime?): String {
        // It stays empty when time is null.
        var str = ""
        time?.let {
            // This is the current instant shifted to Asia/Riyadh. The between calls turn it back
            // into a local date-time, so time is compared as a Riyadh wall-clock value.
            val currentTime: ZonedDateTime = LocalDateTime.now()
                .atZone(ZonedDateTime.now().zone)
                .withZoneSameInstant(ZoneId.of("Asia/Riyadh"))
            val years = ChronoUnit.YEARS.between(time, currentTime).toInt()
            val months = ChronoUnit.MONTHS.between(time, currentTime).toInt()
            val days = ChronoUnit.DAYS.between(time, currentTime).toInt()
            val hours = ChronoUnit.HOURS.between(time, currentTime).toInt()
            val minutes = ChronoUnit.MINUTES.between(time, currentTime).toInt()
            // The largest unit with a positive count is picked. For example, 26 hours ago gives
            // years=0, months=0 and days=1, so the result is the singular day string with "1". A
            // time in the future makes every count non-positive and falls through to
            // ResourceIds.now.
            if (years > 0) {
                str = if (years == 1) context.getString(
                    ResourceIds.year,
                    years.toString()
                )
                else context.getString(
                    ResourceIds.years,
                    years.toString()
                )
            } else {
                if (months > 0) {
                    str = if (months == 1) context.getString(
                        ResourceIds.month,
                        months.toString()
                    )
                    else context.getString(
                        ResourceIds.months,
                        months.toString()
                    )
                } else {
                    if (days > 0) {
                        str = if (days == 1) context.getString(
                            ResourceIds.day,
                            days.toString()
                        )
                        else context.getString(
                            ResourceIds.days,
                            days.toString()
                        )
                    } else {
                        if (hours > 0) {
                            str = if (hours == 1) context.getString(
                                ResourceIds.hour,
                                hours.toString()
                            )
                            else context.getString(
                                ResourceIds.hours,
                                hours.toString()
                            )
                        } else {
                            if (minutes > 0) {
                                str = if (minutes == 1) context.getString(
                                    ResourceIds.minute, minutes.toString()
                                )
                                else context.getString(
                                    ResourceIds.minutes, minutes.toString()
                                )
                            } else {
                                str = context.getString(ResourceIds.now)
                            }
                        }
                    }
                }
            }
        }
        return str
    }

    /**
     * The pattern follows DateTimeFormatter rules and an invalid pattern throws
     * IllegalArgumentException; a null time returns an empty string.
     */
    fun formatDateTime(time: LocalDateTime?, format: String = "dd/MMM/yyyy"): String = time?.format(
        DateTimeFormatter.ofPattern(format)
    ) ?: ""

    fun formatDate(date: LocalDate?, format: String = "dd/MMM/yyyy"): String = date?.format(
        DateTimeFormatter.ofPattern(format)
    ) ?: ""

    fun formatTime(time: LocalTime?, format: String = "hh:mm a"): String = time?.format(
        DateTimeFormatter.ofPattern(format)
    ) ?: ""

    /**
     * Returns the Riyadh wall-clock time, whatever zone the device uses.
     */
    fun currentDateTime(): LocalDateTime = LocalDateTime.now(ZoneId.of("Asia/Riyadh"))

    /**
     * time is in minutes. For example, 135 gives hours=2 and minutes=15, which becomes the hour
     * string with "2", a space, then the minute string with "15". Below 60 only the minute string
     * is used. The singular hour and minute resources are used whatever the count.
     */
    fun formatDuration(time: Int?, context: Context): String {
        return if (time == null) ""
        else {
            val hours = time / 60
            if (hours >= 1) {
                val minutes = time % 60
                context.getString(
                    ResourceIds.hour,
                    hours.toString()
                ) + " " + context.getString(ResourceIds.minute, minutes.toString())
            } else {
                context.getString(ResourceIds.minute, time.toString())
            }
        }
    }

    fun formatDateWithTime(time: LocalDateTime?): String =
        if (time == null) ""
        else {
            // A time of exactly 23:59 is treated as a date with no time, so only dd/MM/yyyy is
            // shown. Any other time shows the date, a bullet, then the hh:mm a time.
            if (time.hour == 23 && time.minute == 59)
                formatDateTime(
                    time = time,
                    "dd/MM/yyyy"
                )
            else formatDateTime(
                time = time,
                "dd/MM/yyyy"
            ) + " • " + formatDateTime(
                time = time,
                "hh:mm a"
            )
        }

    /**
     * Returns true when time plus one day, read as Riyadh time, falls on today as
     * DateUtils.isToday sees it; a null time gives false.
     */
    fun isYesterday(time: LocalDateTime?) = time?.let {
        DateUtils.isToday(
            it.plusDays(1).atZone(
                ZoneId.of("Asia/Riyadh")
            ).toInstant().toEpochMilli()
        )
    } ?: false

    fun formatRelativeDate(context: Context, date: LocalDateTime): String {
        var str = formatDateTime(
            time = date,
            "EEE dd - MMM"
        )
        // Only the day-of-month is compared with the device-local now, so the month and year play
        // no part.
        if (date.dayOfMonth == LocalDateTime.now().dayOfMonth)
            str = context.getString(ResourceIds.today)
        else if (date.dayOfMonth == LocalDateTime.now().plusDays(1).dayOfMonth) {
            str = context.getString(ResourceIds.tomorrow)
        }
        return str
    }

    fun isOlderThan(
        intervalInSeconds: Int,
        date: String,
        format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS",
    ): Boolean {
        // Throws DateTimeParseException if date does not match format. The age in seconds is then
        // measured against Riyadh now. For example, a date parsed as 100 s ago with an interval of
        // 60 gives true, while one exactly 60 s ago gives false.
        val dateObject = LocalDateTime.parse(
            date,
            DateTimeFormatter.ofPattern(format)
        )
        val currentDateTime = currentDateTime()
        val duration = ChronoUnit.SECONDS.between(dateObject, currentDateTime)
        return duration > intervalInSeconds
    }
}
