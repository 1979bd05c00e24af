/*
 * Fixed set of bottom navigation tabs, each linking a destination Direction to an active icon, an
 * inactive icon and a label.
 */
package app.navigation

import app.destinations.ExperiencesScreenRouteDestination
import app.destinations.FinderRootScreenDestination
import app.destinations.HomeDestination
import app.destinations.OffersScreenDestination
import app.destinations.ShowTimesScreenDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import com.ramcosta.composedestinations.spec.Direction

/**
 * The icon ids come from ResourceIdsMain and the label ids from ResourceIds, all as plain Int
 * resource ids. values() returns the tabs in declaration order, with Home first and ShowTimes
 * last. Reordering the entries therefore changes that order and each tab's ordinal.
 */
enum class BottomNavTab(
    val direction: Direction,
    val activeIcon: Int,
    val inActiveIcon: Int,
    val label: Int,
) {
    Home(
        direction = HomeDestination,
        activeIcon = ResourceIdsMain.homeActiveIcon,
        inActiveIcon = ResourceIdsMain.homeInactiveIcon,
        label = ResourceIds.homeLabel,
    ),

    Finder(
        direction = FinderRootScreenDestination,
        activeIcon = ResourceIdsMain.finderActiveIcon,
        inActiveIcon = ResourceIdsMain.finderInactiveIcon,
        label = ResourceIds.finderLabel,
    ),

    Offers(
        direction = OffersScreenDestination,
        activeIcon = ResourceIdsMain.offersActiveIcon,
        inActiveIcon = ResourceIdsMain.offersInactiveIcon,
        label = ResourceIds.offersLabel,
    ),

    Experiences(
        direction = ExperiencesScreenRouteDestination,
        activeIcon = ResourceIdsMain.experiencesActiveIcon,
        inActiveIcon = ResourceIdsMain.experiencesInactiveIcon,
        label = ResourceIds.experiencesLabel,
    ),

    ShowTimes(
        direction = ShowTimesScreenDestination,
        activeIcon = ResourceIdsMain.showTimesActiveIcon,
        inActiveIcon = ResourceIdsMain.showTimesInactiveIcon,
        label = ResourceIds.showTimesLabel,
    )
}
