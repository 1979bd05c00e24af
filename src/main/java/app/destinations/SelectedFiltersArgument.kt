/*
 * Types selectedFilters as a serialized FilterDataItem array and gives it an empty array default,
 * so a route may leave out the query parameter.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import app.commonui.models.FilterDataItem
import app.nav.args.FilterDataItemArrayNavTypes

internal class SelectedFiltersArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = FilterDataItemArrayNavTypes.instance
        navArgument.defaultValue = emptyArray<FilterDataItem>()
    }

    companion object {
        val instance = SelectedFiltersArgument()
    }
}
