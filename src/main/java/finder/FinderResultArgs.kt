/*
 * Immutable value holding a city id, date-time, day period and selected filters, compared field by
 * field.
 */
package finder

import app.commonui.models.FilterDataItem
import app.film.DayPeriod
import java.time.LocalDateTime

data class FinderResultArgs(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val selectedFilters: List<FilterDataItem>,
)
