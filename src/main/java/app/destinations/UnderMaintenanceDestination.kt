package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.undermaintenance.UnderMaintenanceScreenRoute

/**
 * Destination of the under-maintenance screen.
 */
object UnderMaintenanceDestination : Destination<UnderMaintenanceDestination.NavArgs> {

    override val route: String = ROUTE_NAME

    override fun getRoutePattern(): String {
        return ROUTE_PATTERN
    }

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(
            navArgument(ARG_UNDER_MAINTENANCE_TITLE) {
                // Both arguments are nullable without a default, matching the nullable NavArgs
                // fields.
                type = fv.f_2.o
                nullable = true
            },
            navArgument(ARG_UNDER_MAINTENANCE_DESCRIPTION) {
                type = fv.f_2.o
                nullable = true
            }
        )
    }

    @Composable
    override fun mv.b_2<NavArgs>.Content() {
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
            underMaintenanceTitle = fv.f_2.o.i(bundle, ARG_UNDER_MAINTENANCE_TITLE),
            underMaintenanceDescription = fv.f_2.o.i(bundle, ARG_UNDER_MAINTENANCE_DESCRIPTION)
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

    fun createRoute(underMaintenanceTitle: String?, underMaintenanceDescription: String?): nv.g_2 {
        val basePath = route
        val queryParams = buildString {
            // Both keys are always appended, null included. As with initialPhoneNumber in
            // AuthFlowDestination, the argument name is passed along with the value.
            append(
                "?$ARG_UNDER_MAINTENANCE_TITLE=${
                    fv.f_2.o.n(
                        ARG_UNDER_MAINTENANCE_TITLE,
                        underMaintenanceTitle
                    )
                }"
            )
            append(
                "&$ARG_UNDER_MAINTENANCE_DESCRIPTION=${
                    fv.f_2.o.n(
                        ARG_UNDER_MAINTENANCE_DESCRIPTION,
                        underMaintenanceDescription
                    )
                }"
            )
        }
        return nv.j_2.a("$basePath$queryParams")
    }

    private const val ARG_UNDER_MAINTENANCE_TITLE = "underMaintenanceTitle"
    private const val ARG_UNDER_MAINTENANCE_DESCRIPTION = "underMaintenanceDescription"
}
