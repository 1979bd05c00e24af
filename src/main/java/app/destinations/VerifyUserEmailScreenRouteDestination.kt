/*
 * Defines the destination for the email verification screen, which takes one required email string
 * as a path segment. createRoute encodes the email and argsFrom decodes it with
 * DestinationsStringNavType, throwing if it is absent. Content passes the email and a back
 * navigator for VerifyUserEmailResult to VerifyUserEmailScreenRoute, so the screen that opened it
 * can receive the verification outcome.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import verifyemail.VerifyUserEmailResult
import verifyemail.VerifyUserEmailScreenRoute

object VerifyUserEmailScreenRouteDestination : TypedDestination<VerifyUserEmailScreenRouteDestination.NavArgs> {

    override val baseRoute: String = "verify_user_email_screen_route"

    /**
     * The single placeholder name must match the "email" key used in arguments, argsFrom and
     * createRoute.
     */
    override val route: String = "$baseRoute/{email}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("email") {
                type = DestinationsStringNavType
            }
        )

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A bundle with no email makes argsFrom throw a RuntimeException, so NavArgs always holds
        // a non-null string.
        val emailArg = DestinationsStringNavType.safeGet(bundle, "email") ?: throw RuntimeException("'email' argument is mandatory, but was not present!")
        return NavArgs(emailArg)
    }

    data class NavArgs(
        val email: String,
    )

    fun createRoute(
        email: String,
    ): Direction {
        /**
         * The value goes through the same nav type that argsFrom reads, so what is written here
         * is what comes back out of the bundle.
         */
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("email", email)}")
    }

    /**
     * Delegating to createRoute keeps one encoding path for both ways of opening the screen.
     */
    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.email)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val email = navArgs.email
        // Typed to VerifyUserEmailResult; the caller must listen for that same type, or the result
        // sent back is not received.
        val verifyUserEmailResultNavigator = resultBackNavigator<VerifyUserEmailResult>()

        VerifyUserEmailScreenRoute(
            email = email,
            resultNavigator = verifyUserEmailResultNavigator
        )
    }
}
