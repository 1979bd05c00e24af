/*
 * Defines the navigation destination for the under-maintenance screen, which takes an optional
 * title and description as query arguments. argsFrom reads both strings from a Bundle into
 * NavArgs, and Content shows UnderMaintenanceScreenRoute with them and the nav controller. invoke
 * and createRoute serialize the same two values into a concrete route that matches ROUTE_PATTERN.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.undermaintenance.UnderMaintenanceScreenRoute
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination of the under-maintenance screen.
 */
object UnderMaintenanceDestination : TypedDestination<UnderMaintenanceDestination.NavArgs> {

    override val baseRoute: String = ROUTE_NAME

    override val route: String
        get() = ROUTE_PATTERN

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument(ARG_UNDER_MAINTENANCE_TITLE) {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument(ARG_UNDER_MAINTENANCE_DESCRIPTION) {
                type = DestinationsStringNavType
                nullable = true
            }
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // The description is passed to the screen as its subtitle.
        UnderMaintenanceScreenRoute(
            title = args.underMaintenanceTitle,
            subtitle = args.underMaintenanceDescription,
            navController = navController
        )
    }

    /**
     * This never throws, because both arguments are nullable and a missing key simply yields null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            underMaintenanceTitle = DestinationsStringNavType.safeGet(bundle, ARG_UNDER_MAINTENANCE_TITLE),
            underMaintenanceDescription = DestinationsStringNavType.safeGet(bundle, ARG_UNDER_MAINTENANCE_DESCRIPTION)
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.underMaintenanceTitle, navArgs.underMaintenanceDescription)

    /**
     * There are no defaults, so callers pass both values and use null for either one they lack.
     */
    data class NavArgs(val underMaintenanceTitle: String?, val underMaintenanceDescription: String?)

    private const val ROUTE_NAME = "under_maintenance_screen_route"

    /**
     * Must stay below baseRoute, which it reads while the object initializes.
     */
    private val ROUTE_PATTERN =
        "$baseRoute?$ARG_UNDER_MAINTENANCE_TITLE={$ARG_UNDER_MAINTENANCE_TITLE}&$ARG_UNDER_MAINTENANCE_DESCRIPTION={$ARG_UNDER_MAINTENANCE_DESCRIPTION}"

    fun createRoute(underMaintenanceTitle: String?, underMaintenanceDescription: String?): Direction {
        val basePath = baseRoute
        // Both keys are always appended, even when their values are null. For example,
        // createRoute("Down", null) yields under_maintenance_screen_route?underMaintenanceTitle=
        // plus the serialized title, then &underMaintenanceDescription= plus the serialized null.
        val queryParams = buildString {
            append(
                "?$ARG_UNDER_MAINTENANCE_TITLE=${
                    DestinationsStringNavType.serializeValue(
                        ARG_UNDER_MAINTENANCE_TITLE,
                        underMaintenanceTitle
                    )
                }"
            )
            append(
                "&$ARG_UNDER_MAINTENANCE_DESCRIPTION=${
                    DestinationsStringNavType.serializeValue(
                        ARG_UNDER_MAINTENANCE_DESCRIPTION,
                        underMaintenanceDescription
                    )
                }"
            )
        }
        return Direction("$basePath$queryParams")
    }

    /**
     * These keys are shared by the pattern, the arguments list, argsFrom and createRoute.
     */
    private const val ARG_UNDER_MAINTENANCE_TITLE = "underMaintenanceTitle"
    private const val ARG_UNDER_MAINTENANCE_DESCRIPTION = "underMaintenanceDescription"
}
