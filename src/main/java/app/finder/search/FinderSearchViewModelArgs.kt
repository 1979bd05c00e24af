/*
 * Holds the city, date, day period and selected filters that scope both the recent-items request
 * and each term search.
 */
package app.finder.search

import app.commonui.models.FilterDataItem
import app.film.DayPeriod
import java.time.LocalDateTime

data class FinderSearchViewModelArgs(
    val cityId: Int,
    val date: LocalDateTime,
    val timeDuration: DayPeriod,
    val selectedFilters: List<FilterDataItem>
)
