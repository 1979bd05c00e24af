/*
 * Formats a count of seconds as a zero-padded "mm:ss" clock string, using Locale.US so the digits
 * stay ASCII.
 */
package ui.ext

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * For 125 seconds, minutes is 2 and seconds is 5, giving "02:05". Minutes are not capped, so 6000
 * gives "100:00".
 */
fun Long.formatMinutesSeconds(): String {
    val minutes = this / 60
    val seconds = this % 60
    return "%02d:%02d".format(Locale.US, minutes, seconds)
}

fun Int.formatSecondsClock(): String = String.format(
    Locale.US, "%02d:%02d",
    TimeUnit.SECONDS.toMinutes(this.toLong()),
    TimeUnit.SECONDS.toSeconds(this.toLong()) % 60
)
