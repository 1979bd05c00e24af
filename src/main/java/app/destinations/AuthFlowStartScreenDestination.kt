/*
 * Defines the navigation destination that starts the auth flow. Its route has two required path
 * arguments and three optional query arguments. callers get a Direction from invoke or buildRoute,
 * the library matches it against route, and argsFrom turns the resulting bundle back into NavArgs.
 * Content then hands every value to AuthFlowStartScreen. The pattern, the argument list,
 * buildRoute and argsFrom all name the same five keys, so adding or renaming an argument means
 * editing each of them.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.auth.flow.AuthFlowResult
import app.auth.flow.AuthFlowStartScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object AuthFlowStartScreenDestination : TypedDestination<AuthFlowStartScreenDestination.NavArgs> {
    private const val routeName: String = "auth_flow_start_screen"
    /**
     * popUntilRoute and withSkipCompleteProfileOption sit in the path, so they must always be
     * supplied; the other three are query parameters, which is what lets them carry the defaults
     * declared in arguments.
     */
    private val routePattern: String =
        "$routeName/" +
                "{$PopUntilRouteArg}/" +
                "{$WithSkipCompleteProfileOptionArg}" +
                "?continueToHomeScreen={$ContinueToHomeScreenArg}" +
                "&navigateToRoute={$NavigateToRouteArg}" + "&withSkipLoginOption={$WithSkipLoginOption}"

    /**
     * navigateToRoute is the only nullable field; argsFrom throws if any other value is absent.
     */
    data class NavArgs(
        val popUntilRoute: String,
        val continueToHomeScreen: Boolean,
        val navigateToRoute: String?,
        val withSkipCompleteProfileOption: Boolean,
        val withSkipLoginOption: Boolean,
    )

    override val baseRoute: String = routeName
    override val route: String = routePattern
    /**
     * Declared as a getter, so the list is rebuilt on each read. The two path arguments have no
     * default, while the query defaults (true, null, false) match those on buildRoute's
     * parameters.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument(PopUntilRouteArg) { type = DestinationsStringNavType },
        navArgument(ContinueToHomeScreenArg) { type = DestinationsBooleanNavType; defaultValue = true },
        navArgument(NavigateToRouteArg) { type = DestinationsStringNavType; nullable = true; defaultValue = null },
        navArgument(WithSkipCompleteProfileOptionArg) {
            type = DestinationsBooleanNavType
        },
        navArgument(WithSkipLoginOption) {
            type = DestinationsBooleanNavType
            defaultValue = false
        }
    )

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        buildRoute(popUntilRoute, continueToHomeScreen, navigateToRoute, withSkipCompleteProfileOption, withSkipLoginOption)
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs

        // Values are passed by position, so their order must follow AuthFlowStartScreen's
        // parameters; the resultRecipient lets that screen receive AuthFlowResult values sent back
        // from AuthFlowDestination.
        AuthFlowStartScreen(
            destinationsNavigator,
            resultRecipient<AuthFlowDestination, AuthFlowResult>(),
            args.popUntilRoute,
            args.continueToHomeScreen,
            args.navigateToRoute,
            args.withSkipCompleteProfileOption,
            args.withSkipLoginOption
        )
    }

    /**
     * Each non-nullable field ends in an elvis throw, so a bundle lacking one of them fails here
     * with a RuntimeException naming that argument; only navigateToRoute may come back null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        popUntilRoute = DestinationsStringNavType.safeGet(bundle, PopUntilRouteArg)
            ?: throw RuntimeException("'popUntilRoute' argument is mandatory, but was not present!"),
        continueToHomeScreen = DestinationsBooleanNavType.safeGet(bundle, ContinueToHomeScreenArg)
            ?: throw RuntimeException("'continueToHomeScreen' argument is not mandatory and not nullable but was not present!"),
        navigateToRoute = DestinationsStringNavType.safeGet(bundle, NavigateToRouteArg),
        withSkipCompleteProfileOption = DestinationsBooleanNavType.safeGet(
            bundle,
            WithSkipCompleteProfileOptionArg
        ) ?: throw RuntimeException("'withSkipCompleteProfileOption' argument is mandatory, but was not present!"),
        withSkipLoginOption = DestinationsBooleanNavType.safeGet(bundle, WithSkipLoginOption)
            ?: throw RuntimeException("'withSkipLoginOption' argument is not mandatory and not nullable but was not present!")
    )

    /**
     * Segments follow routePattern's order: popUntilRoute, then withSkipCompleteProfileOption,
     * then the three query keys, written here as literals rather than via the constants, so a
     * renamed key must be changed in both places. For example buildRoute("home",
     * withSkipCompleteProfileOption = true) gives the base route, the serialized "home", the
     * serialized true, then continueToHomeScreen true, a serialized null for navigateToRoute and
     * withSkipLoginOption false.
     */
    fun buildRoute(
        popUntilRoute: String,
        continueToHomeScreen: Boolean =true, navigateToRoute: String? = null,
        withSkipCompleteProfileOption: Boolean,
        withSkipLoginOption: Boolean = false
    ): Direction = Direction(
        baseRoute +
                "/" + DestinationsStringNavType.serializeValue(PopUntilRouteArg, popUntilRoute) +
                "/" + DestinationsBooleanNavType.serializeValue(withSkipCompleteProfileOption) +

                "?continueToHomeScreen=" + DestinationsBooleanNavType.serializeValue(continueToHomeScreen) +
                "&navigateToRoute=" + DestinationsStringNavType.serializeValue(NavigateToRouteArg, navigateToRoute) +
                "&withSkipLoginOption=" + DestinationsBooleanNavType.serializeValue(withSkipLoginOption)
    )
}

/**
 * These keys are top-level in the package, so each name must stay distinct from keys other
 * destinations declare there.
 */
internal const val PopUntilRouteArg = "popUntilRoute"
internal const val NavigateToRouteArg = "navigateToRoute"
internal const val ContinueToHomeScreenArg = "continueToHomeScreen"
internal const val WithSkipCompleteProfileOptionArg = "withSkipCompleteProfileOption"
internal const val WithSkipLoginOption = "withSkipLoginOption"
