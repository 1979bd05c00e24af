/*
 * Defines the navigation destination for the old-user change-email screen. phoneNumber is a
 * required path segment and token is an optional query parameter. buildRoute and invoke encode
 * values into the route, argsFrom decodes them from the Bundle, and Content passes them with
 * resolved dependencies to OldUserChangeEmailScreenRoute.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import oldusers.changeemail.OldUserChangeEmailScreenRoute

object OldUserChangeEmailScreenRouteDestination : TypedDestination<OldUserChangeEmailScreenRouteDestination.NavArgs> {
    // Base route; route appends the argument placeholders to it.
    override val baseRoute: String = "old_user_change_email_screen_route"

    /**
     * phoneNumber sits in the path and is required, while token is a query parameter, which
     * matches its nullable declaration in arguments.
     */
    override val route: String = "$baseRoute/{phoneNumber}?token={token}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring follows NavArgs order (token, then phoneNumber), not route order. token
        // reaches the screen as userId.
        val (token, phoneNumber) = navArgs
        OldUserChangeEmailScreenRoute(
            navController = destinationsNavigator,
            rootNavController = dependencyContainer.require(),
            userId = token,
            phoneNumber = phoneNumber,
            resultNavigator = dependencyContainer.require(),
            contactUsScreenResultRecipient = dependencyContainer.require(),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("token") {
                type = DestinationsStringNavType
                nullable = true
            },
            navArgument("phoneNumber") {
                type = DestinationsStringNavType
            }
        )

    /**
     * The path is written first and then the query. buildRoute(null, phone) still writes the
     * ?token= key and leaves the null value to serializeValue.
     */
    fun buildRoute(token: String?, phoneNumber: String): Direction = Direction(
        baseRoute + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) +
            "?token=" + DestinationsStringNavType.serializeValue("token", token)
    )

    /**
     * Only phoneNumber throws when absent; token simply stays null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            token = DestinationsStringNavType.safeGet(bundle, "token"),
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber") ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!")
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.token, navArgs.phoneNumber)

    data class NavArgs(
        val token: String?,
        val phoneNumber: String,
    )
}
