package app.destinations

import androidx.navigation.NavArgumentBuilder
import app.commonui.models.FilterDataItem
import app.navtype.filterDataItemsNavType

internal class SelectedFiltersArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = filterDataItemsNavType
        // An empty default lets callers omit the query parameter; the screen then gets no selected
        // filters instead of argsFrom throwing.
        navArgument.defaultValue = emptyArray<FilterDataItem>()
    }

    companion object {
        val instance = SelectedFiltersArgument()
    }
}
