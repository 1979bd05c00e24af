/*
 * Connects the email-verification step of profile completion to a route with a required user path
 * segment and two query parameters, continueToHomeScreen and profileImageUrl. buildRoute, reached
 * through invoke, writes values into a concrete route. arguments declares the nav types and
 * defaults Navigation uses to parse that route into a bundle, and argsFrom rebuilds NavArgs from
 * it. Content passes the values to VerifyEmailCompleteProfileScreenRoute, along with a back
 * navigator that returns an EmailVerificationResult to the previous screen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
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
            type = DestinationsBooleanNavType
            // When the query omits this flag, Navigation supplies `false`, so the throw in
            // `argsFrom` is reached only if the key is still absent.
            defaultValue = false
        }
    }

    private object UserArg {
        fun NavArgumentBuilder.configure() {
            // The user travels as a path segment through UserNavTypes, which both writes it in
            // buildRoute and reads it in argsFrom, so the two directions must agree.
            type = UserNavTypes.instance
        }
    }

    private object ProfileImageUrlArg {
        fun NavArgumentBuilder.configure() {
            type = DestinationsStringNavType
            nullable = true
            // A missing profileImageUrl query value, or a null one, arrives in argsFrom as null.
            defaultValue = null
        }
    }

    /**
     * The user is the only path segment and the two optional values follow as query parameters, so
     * a direction shaped like
     * verify_email_complete_profile_screen_route/<user>?continueToHomeScreen=true&profileImageUrl=<url>
     * matches this template.
     */
    override val route: String = NAME +
            "/{user}?" +
            "continueToHomeScreen=" +
            "{continueToHomeScreen}&" +
            "profileImageUrl=" +
            "{profileImageUrl}"

    private const val NAME = "verify_email_complete_profile_screen_route"

    override val baseRoute: String = NAME

    override val deepLinks: List<NavDeepLink> get() = super.deepLinks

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

    override val style: DestinationStyle get() = super.style

    /**
     * Only a missing user is an expected error path; profileImageUrl falls back to null without
     * throwing.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        continueToHomeScreen = DestinationsBooleanNavType.safeGet(bundle, "continueToHomeScreen")
            ?: throw RuntimeException(
                "'continueToHomeScreen' argument is not mandatory and not nullable but was not present!"
            ),
        user = UserNavTypes.instance.safeGet(
                bundle,
                "user"
        ) ?: throw RuntimeException(
            "'user' argument is mandatory, but was not present!",
        ),
        profileImageUrl = DestinationsStringNavType.safeGet(bundle, "profileImageUrl")
    )

    /**
     * Both query keys are always written, so a null profileImageUrl is still emitted through the
     * string nav type rather than dropped from the route.
     */
    fun buildRoute(
        continueToHomeScreen: Boolean,
        user: UserUIModel,
        profileImageUrl: String?
    ): Direction = Direction(
        route = NAME + '/' +
                UserNavTypes.instance.serializeValue(user) +
                "?continueToHomeScreen=" +
                DestinationsBooleanNavType.serializeValue(continueToHomeScreen)
                + '&' +
                "profileImageUrl=" +
                DestinationsStringNavType.serializeValue("profileImageUrl", profileImageUrl)
    )

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.continueToHomeScreen, navArgs.user, navArgs.profileImageUrl)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows the declaration order of NavArgs, so reordering its fields changes
        // which value lands in each name here.
        val (continueToHomeScreen, user, profileImageUrl) = navArgs
        // The as cast requires the scope's controller to be a NavHostController, and
        // continueToHomeScreen is passed on as navigateOnVerified.
        VerifyEmailCompleteProfileScreenRoute(
            navigator = destinationsNavigator,
            navController = navController as NavHostController,
            navigateOnVerified = continueToHomeScreen,
            user = user,
            resultNavigator = resultBackNavigator<EmailVerificationResult>(),
            profileImageUrl = profileImageUrl
        )
    }
}
