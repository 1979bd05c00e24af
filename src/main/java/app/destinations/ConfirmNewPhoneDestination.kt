/*
 * Routes the app to the screen that confirms a new phone number, carrying the number and an email
 * OTP code as two path segments. createRoute, also reached through invoke, writes both strings
 * into the route. argsFrom reads them back from the bundle under the same names and throws a
 * RuntimeException when either is missing. Content passes the two values and the plain
 * navController to SymeVoScreenRoute.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import symevo.SymeVoScreenRoute

object ConfirmNewPhoneDestination : TypedDestination<ConfirmNewPhoneDestination.ConfirmNewPhoneNavArgs> {
    override val baseRoute = "confirm_new_phone_number_screen_route"

    /**
     * Both placeholders are path segments, so a route with either one left out does not match this
     * pattern.
     */
    override val route = "${baseRoute}/{newPhoneNumber}/{emailOtpCode}"

    data class ConfirmNewPhoneNavArgs(val newPhoneNumber: String, val emailOtpCode: String) {
        override fun toString(): String = "NavArgs(newPhoneNumber=$newPhoneNumber, emailOtpCode=$emailOtpCode)"
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("newPhoneNumber") { type = DestinationsStringNavType },
            navArgument("emailOtpCode") { type = DestinationsStringNavType }
        )

    override fun argsFrom(bundle: Bundle?): ConfirmNewPhoneNavArgs {
        // Each missing value ends the call with a RuntimeException naming that argument, so the
        // screen never receives a null number or code.
        return ConfirmNewPhoneNavArgs(
            newPhoneNumber = DestinationsStringNavType.safeGet(bundle, "newPhoneNumber")
                ?: throw RuntimeException("'newPhoneNumber' argument is mandatory, but was not present!"),
            emailOtpCode = DestinationsStringNavType.safeGet(bundle, "emailOtpCode")
                ?: throw RuntimeException("'emailOtpCode' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<ConfirmNewPhoneNavArgs>.Content() {
        // This screen gets navController rather than destinationsNavigator, and no root navigator.
        val navArgs = navArgs
        SymeVoScreenRoute(
            newPhoneNumber = navArgs.newPhoneNumber,
            emailOtpCode = navArgs.emailOtpCode,
            navController = navController
        )
    }

    override fun invoke(navArgs: ConfirmNewPhoneNavArgs): Direction = createRoute(navArgs.newPhoneNumber, navArgs.emailOtpCode)

    /**
     * Each value is written by the same nav type that argsFrom reads with, so it is read back
     * unchanged.
     */
    fun createRoute(newPhoneNumber: String, emailOtpCode: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("newPhoneNumber", newPhoneNumber)}" +
                "/${DestinationsStringNavType.serializeValue("emailOtpCode", emailOtpCode)}"
        )
    }
}
