package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.app.nav.args.BoolNavType
import app.app.nav.args.StringNavType
import app.nav.args.UserNavTypes
import com.ramcosta.composedestinations.scope.DestinationScope
import app.verifyemail.EmailVerificationResult
import app.verifyemail.VerifyEmailCompleteProfileScreenRoute
import models2.UserUIModel

object VerifyEmailCompleteProfileScreenRouteDestination: TypedDestination<VerifyEmailCompleteProfileScreenRouteDestination.NavArgs> {

    data class NavArgs(
        val continueToHomeScreen: Boolean,
        val user: UserUIModel,
        val profileImageUrl: String?
    )

    private object ContinueToHomeScreenArg {
        fun NavArgumentBuilder.configure() {
            type = BoolNavType
            // When the query omits this flag, Navigation supplies `false`, so the throw in
            // `parseArgs` is reached only if the key is still absent.
            defaultValue = false
        }
    }

    private object UserArg {
        fun NavArgumentBuilder.configure() {
            type = UserNavTypes.instance
        }
    }

    private object ProfileImageUrlArg {
        fun NavArgumentBuilder.configure() {
            type = StringNavType
            // Both `nullable` and a `null` default are set, so an absent URL parses as `null`
            // rather than failing.
            nullable = true
            defaultValue = null
        }
    }

    /**
     * `user` is a path segment, so it is required. The two query parameters may be left out.
     * `buildRoute` must emit the parts in this same order.
     */
    override val route: String = NAME +
            "/{user}?" +
            "continueToHomeScreen=" +
            "{continueToHomeScreen}&" +
            "profileImageUrl=" +
            "{profileImageUrl}"

    /**
     * A `const val` is inlined at compile time, so `route` above can read it even though it is
     * declared later.
     */
    private const val NAME = "verify_email_complete_profile_screen_route"

    override val name: String = NAME

    override val deepLinks: List<NavDeepLink> get() = DestinationDefaults.listDeepLinks(this)

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(name = "continueToHomeScreen") {
            ContinueToHomeScreenArg.run { configure() }
        },
        navArgument(name = "user") {
            UserArg.run { configure() }
        },
        navArgument(name = "profileImageUrl") {
            ProfileImageUrlArg.run { configure() }
        }
    )

    override val animations: DestinationStyle get() = DestinationDefaults.defaultOptions(this)

    /**
     * Keys here must match the placeholder names in `route` exactly. A mismatch makes `get` return
     * `null` and throw.
     */
    override fun parseArgs(bundle: Bundle?): NavArgs = NavArgs(
        continueToHomeScreen = BoolNavType[bundle, "continueToHomeScreen"]
            ?: throw RuntimeException(
                "'continueToHomeScreen' argument is not mandatory and not nullable but was not present!"
            ),
        user = UserNavTypes.instance[
                bundle,
                "user"
        ] ?: throw RuntimeException(
            "'user' argument is mandatory, but was not present!",
        ),
        profileImageUrl = StringNavType[bundle, "profileImageUrl"]
    )

    /**
     * `StringNavType` takes the argument name as well as the value. The other types take only the
     * value.
     */
    fun buildRoute(
        continueToHomeScreen: Boolean,
        user: UserUIModel,
        profileImageUrl: String?
    ): NavRoute = NavRoute.create(
        route = NAME + '/' +
                UserNavTypes.instance.serializeValue(user) +
                "?continueToHomeScreen=" +
                BoolNavType.serializeValue(continueToHomeScreen)
                + '&' +
                "profileImageUrl=" +
                StringNavType.serializeValue("profileImageUrl", profileImageUrl)
    )

    @Composable
    override fun Content(scope: DestinationScope<NavArgs>) {
        // Positional destructuring follows the order of `NavArgs`' properties, so reordering them
        // changes which value lands where.
        val (continueToHomeScreen, user, profileImageUrl) = scope.args as NavArgs
        VerifyEmailCompleteProfileScreenRoute(
            navController = scope.navController,
            backStackEntry = scope.navBackStackEntry,
            continueToHomeScreen = continueToHomeScreen,
            user = user,
            getEmailVerificationResult = scope.destination.rememberResultRecipient(
                resultType = EmailVerificationResult::class.java,
                navBackStackEntry = scope.navBackStackEntry,
                navHost = scope.navHost
            ),
            profileImageUrl = profileImageUrl
        )
    }
}
