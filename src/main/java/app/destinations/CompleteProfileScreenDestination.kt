/*
 * Defines the typed destination for completing a profile, mapping three arguments between a route
 * string, a Bundle and the NavArgs data class. createRoute serialises the values into the pattern
 * declared in route, and argsFrom reads them back from the Bundle that navigation fills. The
 * argument names in route, arguments, argsFrom and createRoute must therefore stay in step.
 * Content destructures NavArgs and hands the values to CompleteProfileScreen, together with result
 * recipients for the contact-us and email-verification destinations.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import app.verifyemail.EmailVerificationResult
import contactus5.ReportSubmissionStatus
import app.nav.args.UserNavTypes
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import completeprofile.CompleteProfileScreen
import models2.UserUIModel

object CompleteProfileScreenDestination : TypedDestination<CompleteProfileScreenDestination.NavArgs> {
    override val baseRoute: String = "complete_profile_screen"

    /**
     * withSkipOption is a path segment and so must always be supplied, while continueToHomeScreen
     * and user are query parameters that may be left off.
     */
    override val route: String =
        "$baseRoute/{withSkipOption}?continueToHomeScreen={continueToHomeScreen}&user={user}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("withSkipOption") {
                type = DestinationsBooleanNavType
            },
            navArgument("continueToHomeScreen") {
                type = DestinationsBooleanNavType
                defaultValue = false
            },
            navArgument("user") {
                type = UserNavTypes.instance
                nullable = true
                defaultValue = null
            }
        )

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing withSkipOption throws a RuntimeException. continueToHomeScreen normally
        // arrives through its declared default of false, and user is left null when absent.
        return NavArgs(
            withSkipOption = DestinationsBooleanNavType.safeGet(bundle, "withSkipOption")
                ?: throw RuntimeException("'withSkipOption' argument is mandatory, but was not present!"),
            continueToHomeScreen = DestinationsBooleanNavType.safeGet(bundle, "continueToHomeScreen")
                ?: throw RuntimeException("'continueToHomeScreen' argument is not mandatory and not nullable but was not present!"),
            user = UserNavTypes.instance.safeGet(bundle, "user"),
        )
    }

    fun createRoute(
        withSkipOption: Boolean,
        continueToHomeScreen: Boolean = false,
        user: UserUIModel? = null,
    ): Direction {
        // Builds the concrete route in the same order as the route pattern. user is serialised
        // even when it is null, so the query carries both keys on every call.
        return Direction("$baseRoute/${DestinationsBooleanNavType.serializeValue(withSkipOption)}?continueToHomeScreen=${DestinationsBooleanNavType.serializeValue(continueToHomeScreen)}&user=${UserNavTypes.instance.serializeValue(user)}")
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.withSkipOption, navArgs.continueToHomeScreen, navArgs.user)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the declaration order of NavArgs, so reordering its properties
        // would silently swap the two Booleans passed below.
        val (
            withSkipOption,
            continueToHomeScreen,
            user,
        ) = navArgs

        CompleteProfileScreen(
            destinationsNavigator,
            navController,
            withSkipOption,
            continueToHomeScreen,
            user,
            contactUsScreenResultRecipient = resultRecipient<ContactUsScreenDestination, ReportSubmissionStatus>(),
            emailVerificationScreenResult = resultRecipient<VerifyEmailCompleteProfileScreenRouteDestination, EmailVerificationResult>()
        )
    }

    data class NavArgs(
        val withSkipOption: Boolean,
        val continueToHomeScreen: Boolean,
        val user: UserUIModel?,
    )
}
