package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import changeemail.ChangeEmailFlowScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ChangeEmailFlowScreenDestination :
        TypedDestination<ChangeEmailFlowScreenDestination.NavArgs> {
    override val baseRoute = "change_email_flow_screen"
    /**
     * The `{phoneNumber}` placeholder has to match the navArgument name and the bundle key read in
     * argsFrom. If they differ, the argument is never found.
     */
    override val route = "$baseRoute/{phoneNumber}"
    override val arguments
        get() =
            listOf(
                navArgument("phoneNumber") { type = DestinationsStringNavType },
            )

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.phoneNumber)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val phoneNumber = navArgs.phoneNumber
        ChangeEmailFlowScreen(
            navigator = destinationsNavigator,
            navController = navController,
            phoneNumber = phoneNumber
        )
    }

    /**
     * A missing phone number throws instead of defaulting, so a route built without it fails as
     * soon as its arguments are read.
     */
    override fun argsFrom(bundle: Bundle?) = NavArgs(
        phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!")
    )

    data class NavArgs(
        val phoneNumber: String
    )

    // Builds a navigable direction with the phone number encoded into the route.
    fun buildRoute(phoneNumber: String): Direction = Direction(
         "$baseRoute/${DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber)}"
     )
}
