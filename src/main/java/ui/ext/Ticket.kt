/*
 * Builds order text lines. The summary puts the city name before the cinema title when the cinema
 * has a city. The detail line joins time and date, both formatted from the same showtime, with a
 * bullet between them.
 */
package ui.ext

import app.booking3.Order
import com.selmeto.commonui.core.utils.DateFormatter

fun Order.getSummary(): String {
    val cinemaName = this.resolveCinemaTitle()
    val cinemaCity = this.cinema?.city

    return if (cinemaCity != null) {
        "${cinemaCity.name}, $cinemaName"
    } else {
        cinemaName
    }
}

fun Order.getDetailLine(): String {
    return "${formatTime()} • ${formatDate()}"
}

fun Order.formatDate(): String {
    return DateFormatter.formatDateTime(this.resolveShowtime(), "MMM d, yy")
}

fun Order.formatTime(): String {
    return DateFormatter.formatDateTime(this.resolveShowtime(), "hh:mm a")
}
