/*
 * Maps the edit-profile route to the EditProfileScreen composable, with one optional boolean query
 * argument. A caller builds a Direction through asRoute or invoke, and the navigation host matches
 * it against route. argsFrom then rebuilds NavArgs from the resulting Bundle, and Content reads
 * them when the screen is shown.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.resultRecipient
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.editprofile.EditProfileScreen
import verifyemail.VerifyUserEmailResult
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

object EditProfileScreenDestination : TypedDestination<EditProfileScreenDestination.NavArgs> {
    override val baseRoute: String = "edit_profile_screen"

    /**
     * The flag is a query parameter, so a route string that leaves it out still matches, and the
     * default false declared in arguments fills it in.
     */
    override val route: String = "$baseRoute?hideBackButton={hideBackButton}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("hideBackButton") { type = DestinationsBooleanNavType; defaultValue = false })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Because arguments declares a default, the bundle normally carries a value even when the
        // route omitted it; the throw is reached only if safeGet still yields null.
        val hideBackButton = DestinationsBooleanNavType.safeGet(bundle, "hideBackButton")
            ?: throw RuntimeException("'hideBackButton' argument is not mandatory and not nullable but was not present!")
        return NavArgs(
            hideBackButton = hideBackButton,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The result recipient is typed by the verify-email destination and its result type, so
        // the screen receives only VerifyUserEmailResult values sent back from that destination.
        EditProfileScreen(editable = navArgs.hideBackButton, navController = destinationsNavigator, resultRecipient = resultRecipient<VerifyUserEmailScreenRouteDestination, VerifyUserEmailResult>())
    }

    /**
     * asRoute() with the default argument gives the same effective flag as navigating to the bare
     * route without the query.
     */
    fun asRoute(hideBackButton: Boolean = false) = Direction("$baseRoute?hideBackButton=${DestinationsBooleanNavType.serializeValue(hideBackButton)}")

    override fun invoke(navArgs: NavArgs): Direction = asRoute(navArgs.hideBackButton)

    data class NavArgs(
        val hideBackButton: Boolean = false,
    )
}
