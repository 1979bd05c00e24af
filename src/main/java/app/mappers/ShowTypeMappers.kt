/*
 * Converts between the search screen's SearchableType, the shared FilterDataType and finder tabs,
 * and resolves a localized label for each searchable type.
 */
package app.mappers

import android.content.Context
import app.commonui.models.FilterDataType
import app.film.SearchableType
import app.resource.ResourceIds
import finder2.FinderTab

fun SearchableType.toLabel(context: Context) = when(this) {
    SearchableType.Experience -> context.getString(ResourceIds.screenExperienceLabel)
    SearchableType.Cinema -> context.getString(ResourceIds.cinema)
    SearchableType.Film -> context.getString(ResourceIds.movie) // Film
}

fun SearchableType.toDomainType() = when(this) {
    SearchableType.Film -> FilterDataType.Film
    SearchableType.Experience -> FilterDataType.Experience
    SearchableType.Cinema -> FilterDataType.Cinema
}

/**
 * Any FilterDataType outside film, cinema and experience, such as a wallet type, falls back to
 * Film.
 */
fun FilterDataType.toLocalType() = when(this) {
    FilterDataType.Cinema -> SearchableType.Cinema
    FilterDataType.Experience -> SearchableType.Experience
    FilterDataType.Film -> SearchableType.Film
    else -> SearchableType.Film
}

/**
 * Unmatched types likewise open the AllMovies tab, the same tab Film maps to.
 */
fun FilterDataType.toFilterTab() = when(this)  {
    FilterDataType.Cinema -> FinderTab.Cinemas
    FilterDataType.Experience -> FinderTab.Experiences
    FilterDataType.Film -> FinderTab.AllMovies
    else -> FinderTab.AllMovies
}
