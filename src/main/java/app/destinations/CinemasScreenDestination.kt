/*
 * Declares the destination for the cinemas screen. It is a Unit-argument object whose route is its
 * base route string, and its Content renders CinemasScreen with the scope's destinationsNavigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.cinemas.ui.CinemasScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Takes no arguments, so the route is just baseRoute and navigating here needs no path or query
 * values.
 */
object CinemasScreenDestination : ScreenDestination {
    override val baseRoute: String = "cinemas_screen"

    override val route: String
        get() = baseRoute

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Only the navigator is passed here, with no NavController or result recipients, unlike
        // MainScreenDestination's Content.
        CinemasScreen(destinationsNavigator)
    }
}
