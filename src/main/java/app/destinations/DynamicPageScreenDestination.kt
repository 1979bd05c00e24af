/*
 * Maps a route that carries one mandatory string segment to the dynamic page screen. createRoute
 * serializes the value into a Direction, and the navigation library fills the placeholder on
 * arrival. argsFrom reads the value back from the bundle into NavArgs, and Content passes it to
 * the screen with the nav controller.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import dynamicpage.DynamicPageScreen

object DynamicPageScreenDestination : TypedDestination<DynamicPageScreenDestination.NavArgs> {
    override val baseRoute: String = "dynamic_page_screen"
    /**
     * The {dynamicPageType} placeholder must match the argument name declared below and the key
     * used in argsFrom and createRoute, or the value is never found.
     */
    override val route: String = "$baseRoute/{dynamicPageType}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("dynamicPageType") {
                type = DestinationsStringNavType
            }
        )

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.dynamicPageType)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dynamicPageType = navArgs.dynamicPageType
        DynamicPageScreen(
            navController = navController,
            dynamicPageType = dynamicPageType,
        )
    }

    /**
     * Throws rather than falling back to a default when no value comes back for the key, so a
     * route opened without the segment fails at once.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        dynamicPageType = DestinationsStringNavType.safeGet(bundle, "dynamicPageType")
            ?: throw RuntimeException("'dynamicPageType' argument is mandatory, but was not present!")
    )

    data class NavArgs(val dynamicPageType: String)

    fun createRoute(dynamicPageType: String): Direction = Direction(
        baseRoute + "/" + DestinationsStringNavType.serializeValue("dynamicPageType", dynamicPageType)
    )
}
