/*
 * Defines the closed set of finder actions as a sealed hierarchy, so a when over FinderAction can
 * cover every case without an else branch. Actions without arguments are singleton objects; the
 * rest carry their payload in data classes, which compare by value.
 */
package finder

import app.city2.City
import app.commonui.models.FilterDataItem
import app.film.DayPeriod
import app.film.SearchableType
import appstate.SessionDate
import finder2.FinderTab

sealed class FinderAction {

    object Back : FinderAction()

    object Apply : FinderAction()

    object ResetFilters : FinderAction()

    object Dismiss: FinderAction()

    /**
     * The flag defaults to false when a caller omits it.
     */
    data class AddFilter(val filterItem: FilterDataItem, val shouldFetchFilterData: Boolean = false) : FinderAction()

    data class AddRecentlySearched(val id: Int, val type: SearchableType) : FinderAction()

    /**
     * Carries a whole list, unlike AddFilter and RemoveFilter, which carry a single item.
     */
    data class SetFilters(val filterItems: List<FilterDataItem>) : FinderAction()

    data class RemoveFilter(val filterItem: FilterDataItem) : FinderAction()

    data class SelectTab(val finderTab: FinderTab) : FinderAction()

    object Retry : FinderAction()

    object Close : FinderAction()

    data class SelectSession(val session: SessionDate) : FinderAction()

    data class SetPreferredCity(val city: City) : FinderAction()

    data class SelectTime(val time: DayPeriod) : FinderAction()
}
