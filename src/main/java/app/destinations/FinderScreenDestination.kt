/*
 * Registers the argument-free finder screen under the fixed route finder_screen and renders it.
 * Content builds a dependency set and takes the root navigation holder and the root result
 * recipients from it with require. It also creates result recipients keyed to the finder result
 * and finder search destinations, so values those screens send back reach FinderScreen.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.require
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.finder.search.FinderSearchScreenResult
import com.ramcosta.composedestinations.scope.DestinationScope
import finder.FinderScreen

object FinderScreenDestination : ScreenDestination {
    private const val NAME = "finder_screen"
    private const val ROUTE = NAME
    /**
     * The arguments here are always Unit; readArguments only runs the ScreenDestination default
     * argsFrom on the bundle.
     */
    override fun argsFrom(bundle: Bundle?) = Unit.also { readArguments(bundle = bundle) }
    fun readArguments(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
    @Composable
    override fun DestinationScope<Unit>.Content() {
    val deps = buildDependencies()
    val nav = destinationsNavigator
    FinderScreen(
    navigator = nav,
    rootNavController = deps.require<app.navigation.RootNavigationHolder>(
    isMarkedNavHostParam = false
    ),
    resultRecipient = resultRecipient<FinderResultScreenDestination, finder.FinderResultScreenResult>(),
    searchRecipient = resultRecipient<FinderSearchScreenDestination, FinderSearchScreenResult>(),
    rootResultRecipient = deps.require<app.navigation.RootResultRecipients>(
    isMarkedNavHostParam = false
    ),
    )
    }
    /**
     * With no arguments the route has no placeholders, so route and baseRoute are the same string.
     */
    override val route: String get() = ROUTE
    override val baseRoute: String get() = NAME
    override val deepLinks: List<NavDeepLink> get() = super.deepLinks
    override val arguments: List<NamedNavArgument> get() = super.arguments
    override val style: DestinationStyle get() = super.style
}
