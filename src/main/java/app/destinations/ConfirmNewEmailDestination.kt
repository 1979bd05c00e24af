/*
 * Routes the app to the confirm-new-email screen, carrying the new email and an OTP code as two
 * path segments. invoke and createRoute write both strings into the route with the string nav
 * type. argsFrom reads them back from the bundle by the same names and throws when either is
 * absent. Content hands them to the screen, along with the navigator and a RootNavigationHolder
 * from the dependency container.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import presentation.changeemail.ConfirmNewEmailScreenRoute
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import app.navigation.RootNavigationHolder

object ConfirmNewEmailDestination : TypedDestination<ConfirmNewEmailDestination.ConfirmNewEmailNavArgs> {
    override val baseRoute = "confirm_new_email_screen_route"

    override fun invoke(navArgs: ConfirmNewEmailNavArgs): Direction = createRoute(navArgs.newEmail, navArgs.otpCode)

    /**
     * The placeholder names are the keys under which the values land in the bundle, so they must
     * match the navArgument names and the keys argsFrom reads.
     */
    override val route = "${baseRoute}/{newEmail}/{otpCode}"

    data class ConfirmNewEmailNavArgs(val newEmail: String, val otpCode: String) {
        override fun toString(): String = "NavArgs(newEmail=$newEmail, otpCode=$otpCode)"
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("newEmail") { type = DestinationsStringNavType },
            navArgument("otpCode") { type = DestinationsStringNavType }
        )

    override fun argsFrom(bundle: Bundle?): ConfirmNewEmailNavArgs {
        return ConfirmNewEmailNavArgs(
            newEmail = DestinationsStringNavType.safeGet(bundle, "newEmail")
                ?: throw RuntimeException("'newEmail' argument is mandatory, but was not present!"),
            otpCode = DestinationsStringNavType.safeGet(bundle, "otpCode")
                ?: throw RuntimeException("'otpCode' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<ConfirmNewEmailNavArgs>.Content() {
        // The root navigator is not a nav argument; it is taken from the dependencies built for
        // this destination.
        val dependenciesContainerBuilder = buildDependencies()
        val navArgs = navArgs
        ConfirmNewEmailScreenRoute(
            newEmail = navArgs.newEmail,
            otpCode = navArgs.otpCode,
            navController = destinationsNavigator,
            rootNavController = dependenciesContainerBuilder.require<RootNavigationHolder>()
        )
    }

    /**
     * Segment order follows route: for newEmail x and otpCode y the result is baseRoute/x/y, with
     * each value passed through serializeValue first.
     */
    fun createRoute(newEmail: String, otpCode: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("newEmail", newEmail)}" +
                "/${DestinationsStringNavType.serializeValue("otpCode", otpCode)}"
        )
    }
}
