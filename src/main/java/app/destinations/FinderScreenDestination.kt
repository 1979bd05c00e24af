package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.finder.search.FinderSearchResult
import com.ramcosta.composedestinations.scope.DestinationScope
import finder.FinderScreen

object FinderScreenDestination : ScreenDestination {
    private const val NAME = "finder_screen"
    private const val ROUTE = NAME
    /**
     * Takes no arguments, but still runs the shared defaults over the bundle.
     */
    override fun parseArgs(bundle: Bundle?) = Unit.also { readArguments(bundle = bundle) }
    fun readArguments(bundle: Bundle?) {
        ScreenDestination.DestinationDefaults.applyArgs(this, bundle)
    }
    @Composable
    override fun Content(scope: DestinationScope<Unit>) {
    val deps = scope.buildDependencies()
    val nav = scope.navController
    FinderScreen(
    navController = nav,
    rootNavigationHolder = deps.resolve(
    type = app.navigation.RootNavigationHolder::class,
    isNavHostParam = false
    ),
    finderResultScreenResult = scope.navHost.rememberDestinationResult(
    parentDestination = FinderResultScreenDestination::class.java,
    resultType = finder.FinderResultScreenResult::class.java
    ),
    finderSearchResult = scope.navHost.rememberDestinationResult(
    parentDestination = FinderSearchScreenDestination::class.java,
    resultType = FinderSearchResult::class.java
    ),
    resultsHolder = deps.resolve(
    type = app.navigation.RootResultRecipients::class,
    isNavHostParam = false
    ),
    )
    }
    override val route: String get() = ROUTE
    override val name: String get() = NAME
    override val deepLinks: List<NavDeepLink> get() = getDeepLinks(this)
    override val arguments: List<NamedNavArgument> get() = getArguments(this)
    override val animations: DestinationStyle get() = getStyle(this)
}
