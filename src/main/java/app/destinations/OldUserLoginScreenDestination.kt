/*
 * Describes the login destination for returning users, routed with phone number and email as path
 * segments and an optional token query parameter. The operator invoke builds the route string,
 * argsFrom turns the Bundle back into NavArgs, and Content hands those values to
 * OldUserLoginScreen. Only the token may be missing; the other two throw in argsFrom when absent.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import auth.login.OldUserLoginScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OldUserLoginScreenDestination : TypedDestination<OldUserLoginScreenDestination.NavArgs> {

    override val baseRoute = "old_user_login_screen"

    override val route = "$baseRoute/{phoneNumber}/{email}?token={token}"

    /**
     * Listed in a different order from the route; navigation arguments are matched by name, not
     * position.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("token", TokenArgument.instance),
            navArgument("phoneNumber", PhoneNumberArgument.instance),
            navArgument("email", EmailArgument.instance),
        )

    operator fun invoke(
        token: String?,
        phoneNumber: String,
        email: String,
    ): Direction {
        // serializeValue takes the argument name along with each value, and the nullable token is
        // passed to it unchanged.
        return Direction(
            baseRoute + "/" + DestinationsStringNavType.serializeValue("phoneNumber", phoneNumber) +
                "/" + DestinationsStringNavType.serializeValue("email", email) +
                "?token=" + DestinationsStringNavType.serializeValue("token", token)
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.token, navArgs.phoneNumber, navArgs.email)

    /**
     * The token is handed to the screen's username parameter.
     */
    @Composable
    override fun DestinationScope<NavArgs>.Content() = with(navArgs) {
        OldUserLoginScreen(
            navController = destinationsNavigator,
            username = token,
            phoneNumber = phoneNumber,
            email = email,
        )
    }

    /**
     * token falls back to null rather than throwing, matching its nullable argument definition.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            token = DestinationsStringNavType.safeGet(bundle, "token"),
            phoneNumber = DestinationsStringNavType.safeGet(bundle, "phoneNumber")
                ?: throw RuntimeException("'phoneNumber' argument is mandatory, but was not present!"),
            email = DestinationsStringNavType.safeGet(bundle, "email")
                ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val token: String?,
        val phoneNumber: String,
        val email: String,
    )
}
