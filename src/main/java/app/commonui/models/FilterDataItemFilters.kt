/*
 * Split a mixed filter list by kind, keeping the original order.
 */
package app.commonui.models

/**
 * Returns a new list, which is empty when no entry matches.
 */
fun List<FilterDataItem>.filterFilms(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Film }
}

fun List<FilterDataItem>.filterCinemas(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Cinema }
}

fun List<FilterDataItem>.filterExperiences(): List<FilterDataItem> {
    return this.filter { it.type == FilterDataType.Experience }
}
