/*
 * Navigation destination for the screen that verifies the email of an existing user. invoke writes
 * the email and the new-email flag as path segments and an optional token as a query parameter.
 * argsFrom reads them back by name. Content passes the parsed arguments to the screen together
 * with the navigator and a ResultBackNavigatorHolder, which it takes from the destination's
 * dependencies rather than building here.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation.ResultBackNavigatorHolder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import viewmodel.OldUserVerifyEmailScreenRoute

object OldUserVerifyEmailDestination : TypedDestination<OldUserVerifyEmailDestination.NavArgs> {
    override val baseRoute: String = "old_user_verify_email_screen_route"

    /**
     * email and isNewEmail are path segments; token is an optional query parameter.
     */
    override val route: String = "$baseRoute/{email}/{isNewEmail}?token={token}"

    /**
     * email and isNewEmail have neither a default nor nullability, so a route without either one
     * fails to parse.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("email") {
                type = DestinationsStringNavType
            },
            navArgument("isNewEmail") {
                type = DestinationsBooleanNavType
            },
            navArgument("token") {
                type = DestinationsStringNavType
                nullable = true
                // A null default lets the verification open without a token.
                defaultValue = null
            }
        )

    /**
     * The arguments are matched by name, so NavArgs can list the token before isNewEmail even
     * though the route puts isNewEmail first.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        email = DestinationsStringNavType.safeGet(bundle, "email")
            ?: throw RuntimeException("'email' argument is mandatory, but was not present!"),
        token = DestinationsStringNavType.safeGet(bundle, "token"),
        isNewEmail = DestinationsBooleanNavType.safeGet(bundle, "isNewEmail")
            ?: throw RuntimeException("'isNewEmail' argument is mandatory, but was not present!")
    )

    /**
     * Parameter order differs from the route: the flag is written as the second path segment and
     * the token last. The query part is always appended, even for a null token.
     */
    operator fun invoke(email: String, token: String?, isNewEmail: Boolean): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("email", email)}" +
            "/${DestinationsBooleanNavType.serializeValue(isNewEmail)}" +
            "?token=${DestinationsStringNavType.serializeValue("token", token)}"
    )

    /**
     * Round-trips parsed arguments back into a direction with the same email, flag and token.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.email, navArgs.token, navArgs.isNewEmail)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The auth flow host registers the result navigator this screen reports back through.
        val dependencies = buildDependencies()
        // require fails when the dependencies hold no ResultBackNavigatorHolder, so this screen
        // can only be opened from a host that supplies one.
        OldUserVerifyEmailScreenRoute(
            navigator = destinationsNavigator,
            email = navArgs.email,
            token = navArgs.token,
            isNewEmail = navArgs.isNewEmail,
            resultNavigator = dependencies.require<ResultBackNavigatorHolder>(),
        )
    }

    /**
     * token is the only nullable argument, matching the nullable token in arguments.
     */
    data class NavArgs(
        val email: String,
        val token: String?,
        val isNewEmail: Boolean,
    )
}
