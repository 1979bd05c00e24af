/*
 * Declares the city selection screen destination, which takes no arguments. Its Content renders
 * SelectCityScreen with the navigator and NavController passed by parameter name.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.selectcity.SelectCityScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Takes no arguments. The route equals baseRoute, and the style comes from the ScreenDestination
 * default.
 */
object SelectCityScreenDestination : ScreenDestination {
    override val baseRoute: String = "select_city_screen"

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
        // Unlike SelectCityBottomSheetScreenDestination, no current city is passed in and no
        // resultBackNavigator is created, so this destination sends back no CityUIModel result.
        SelectCityScreen(
            navigator = destinationsNavigator,
            navController = navController,
        )
    }
}
