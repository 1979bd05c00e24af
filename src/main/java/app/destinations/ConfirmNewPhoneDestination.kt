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
    override val routeName = "confirm_new_phone_number_screen_route"

    /**
     * Both values are path segments and so are mandatory; createRoute must write them in this same
     * order.
     */
    override val route = "${routeName}/{newPhoneNumber}/{emailOtpCode}"

    data class ConfirmNewPhoneNavArgs(val newPhoneNumber: String, val emailOtpCode: String) {
        override fun toString(): String = "NavArgs(newPhoneNumber=$newPhoneNumber, emailOtpCode=$emailOtpCode)"
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("newPhoneNumber") { type = DestinationsStringNavType },
            navArgument("emailOtpCode") { type = DestinationsStringNavType }
        )

    /**
     * Throws when either argument is missing, since neither has a default.
     */
    override fun parseArgs(bundle: Bundle?): ConfirmNewPhoneNavArgs {
        return ConfirmNewPhoneNavArgs(
            newPhoneNumber = DestinationsStringNavType.get(bundle, "newPhoneNumber")
                ?: throw RuntimeException("'newPhoneNumber' argument is mandatory, but was not present!"),
            emailOtpCode = DestinationsStringNavType.get(bundle, "emailOtpCode")
                ?: throw RuntimeException("'emailOtpCode' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun Content(scope: DestinationScope<ConfirmNewPhoneNavArgs>) {
        // Unlike the email confirmation, no dependencies are built here; the screen gets only the
        // two arguments and the navigator.
        val navArgs = scope.navArgs
        SymeVoScreenRoute(
            newPhoneNumber = navArgs.newPhoneNumber,
            emailOtpCode = navArgs.emailOtpCode,
            navigator = scope.destinationsNavigator
        )
    }

    /**
     * Each value is written by the same nav type that parseArgs reads with, so it is read back
     * unchanged.
     */
    fun createRoute(newPhoneNumber: String, emailOtpCode: String): Direction {
        return Direction(
            "$routeName/${DestinationsStringNavType.serializeValue("newPhoneNumber", newPhoneNumber)}" +
                "/${DestinationsStringNavType.serializeValue("emailOtpCode", emailOtpCode)}"
        )
    }
}
