/*
 * Registers the argument-free food menu screen under a fixed route equal to its base route, and
 * renders FoodMenuScreen with the scope's navController when it is opened.
 */
package app.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import foodmenu.FoodMenuScreen

object FoodMenuScreenDestination : ScreenDestination {

    override val baseRoute = "food_menu_screen"
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FoodMenuScreen(
            navController = navController
        )
    }

    // A destination without arguments is its own direction.
    fun buildRoute(): Direction = this
}
