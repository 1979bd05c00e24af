package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.nav.args.BooleanNavType
import app.nav.args.UserNavTypes
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import completeprofile.CompleteProfileScreen
import models2.UserUIModel

object CompleteProfileScreenDestination : TypedDestination<CompleteProfileScreenDestination.NavArgs> {
    override val routeName: String = "complete_profile_screen"

    /**
     * withSkipOption is a path segment, so it is required. The other two are optional query
     * parameters.
     */
    override val route: String =
        "$routeName/{withSkipOption}?continueToHomeScreen={continueToHomeScreen}&user={user}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("withSkipOption") {
                type = BooleanNavType
            },
            navArgument("continueToHomeScreen") {
                type = BooleanNavType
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

    /**
     * Only withSkipOption lacks a default. The continueToHomeScreen throw fires only if its
     * default false never reached the bundle.
     */
    override fun decodeArgs(bundle: Bundle?): NavArgs {
        return NavArgs(
            withSkipOption = BooleanNavType.get(bundle, "withSkipOption")
                ?: throw RuntimeException("'withSkipOption' argument is mandatory, but was not present!"),
            continueToHomeScreen = BooleanNavType.get(bundle, "continueToHomeScreen")
                ?: throw RuntimeException("'continueToHomeScreen' argument is not mandatory and not nullable but was not present!"),
            user = UserNavTypes.instance.get(bundle, "user"),
        )
    }

    /**
     * Always emits all three parameters, defaults included, so the route fixes every argument.
     */
    fun createRoute(
        withSkipOption: Boolean,
        continueToHomeScreen: Boolean = false,
        user: UserUIModel? = null,
    ): Direction {
        return Direction("$routeName/${BooleanNavType.serialize(withSkipOption)}?continueToHomeScreen=${BooleanNavType.serialize(continueToHomeScreen)}&user=${UserNavTypes.instance.serialize(user)}")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring is positional. Reordering the NavArgs fields would swap the two Booleans
        // without a compile error.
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
            reportSubmissionResult = resultRecipient(),
            emailVerificationResult = resultRecipient()
        )
    }

    /**
     * Field order sets the component order that Content destructures.
     */
    data class NavArgs(
        val withSkipOption: Boolean,
        val continueToHomeScreen: Boolean,
        val user: UserUIModel?,
    )
}
