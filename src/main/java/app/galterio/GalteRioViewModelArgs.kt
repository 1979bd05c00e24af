/*
 * Inputs the filter view model reads once: film, date, starting filters.
 */
package app.galterio

import app.commonui.models.FilterDataItem
import java.time.LocalDateTime

data class GalteRioViewModelArgs(
    val filmId: Int,
    val date: LocalDateTime,
    val selectedFilters: List<FilterDataItem>
)
