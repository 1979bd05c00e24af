/*
 * Describes a navigation graph by its route, start route, destinations and nested graphs.
 */
package app.navigation2

import app.destinations.Destination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<Destination>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {
    /**
     * Maps each route to its destination; if two destinations share a route, the later one wins.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
