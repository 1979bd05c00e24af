/*
 * Narrows a list of filter items to one kind each (film, cinema or experience), keeping the
 * original order; an empty list stays empty.
 */
package app.mappers

import app.commonui.models.FilterDataItem
import app.commonui.models.FilterDataType

fun List<FilterDataItem>.filterFilms(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Film }
}

fun List<FilterDataItem>.filterCinemas(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Cinema }
}

fun List<FilterDataItem>.filterExperiences(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Experience }
}
