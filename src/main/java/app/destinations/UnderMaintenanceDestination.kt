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

    override val route: String = ROUTE_NAME

    override fun getRoutePattern(): String {
        return ROUTE_PATTERN
    }

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(
            navArgument(ARG_UNDER_MAINTENANCE_TITLE) {
                // Both arguments are nullable without a default, matching the nullable NavArgs
                // fields.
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
        val args = f()
        UnderMaintenanceScreenRoute(
            underMaintenanceTitle = args.underMaintenanceTitle,
            underMaintenanceDescription = args.underMaintenanceDescription,
            navController = c()
        )
    }

    /**
     * No argument is required here, so unlike the other destinations this never throws.
     */
    override fun getArgs(bundle: Bundle?): NavArgs {
        return NavArgs(
            underMaintenanceTitle = DestinationsStringNavType.safeGet(bundle, ARG_UNDER_MAINTENANCE_TITLE),
            underMaintenanceDescription = DestinationsStringNavType.safeGet(bundle, ARG_UNDER_MAINTENANCE_DESCRIPTION)
        )
    }

    data class NavArgs(val underMaintenanceTitle: String?, val underMaintenanceDescription: String?)

    private const val ROUTE_NAME = "under_maintenance_screen_route"

    /**
     * Both arguments are query parameters. This must stay below route, which it reads during
     * object initialization.
     */
    private val ROUTE_PATTERN =
        "$route?$ARG_UNDER_MAINTENANCE_TITLE={$ARG_UNDER_MAINTENANCE_TITLE}&$ARG_UNDER_MAINTENANCE_DESCRIPTION={$ARG_UNDER_MAINTENANCE_DESCRIPTION}"

    fun createRoute(underMaintenanceTitle: String?, underMaintenanceDescription: String?): Direction {
        val basePath = route
        val queryParams = buildString {
            // Both keys are always appended, null included. As with initialPhoneNumber in
            // AuthFlowDestination, the argument name is passed along with the value.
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

    private const val ARG_UNDER_MAINTENANCE_TITLE = "underMaintenanceTitle"
    private const val ARG_UNDER_MAINTENANCE_DESCRIPTION = "underMaintenanceDescription"
}
