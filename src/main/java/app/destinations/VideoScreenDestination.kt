/*
 * Defines the typed destination for VideoScreen, with two required string path arguments, url and
 * screenTitle. buildRoute encodes them into the route, and argsFrom reads them back from the
 * Bundle. Content then hands them to the screen together with the destinations navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.selmeto.presentation.common.VideoScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object VideoScreenDestination : TypedDestination<VideoScreenDestination.NavArgs> {

    data class NavArgs(
        val url: String,
        val screenTitle: String
    )

    override val baseRoute = "video_screen"
    /**
     * Both values are positional path segments, so neither can be omitted.
     */
    override val route: String = "$baseRoute/{url}/{screenTitle}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("url") {
            type = DestinationsStringNavType
        }, navArgument("screenTitle") {
            type = DestinationsStringNavType
        })

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.url, navArgs.screenTitle)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        VideoScreen(
            url = args.url,
            screenTitle = args.screenTitle,
            navController = destinationsNavigator
        )
    }

    /**
     * Throws a RuntimeException naming the key when either argument is absent from the Bundle.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            url = DestinationsStringNavType.safeGet(bundle, "url")
                ?: throw RuntimeException("'url' argument is mandatory, but was not present!"),
            screenTitle = DestinationsStringNavType.safeGet(bundle, "screenTitle")
                ?: throw RuntimeException("'screenTitle' argument is mandatory, but was not present!")
        )
    }

    /**
     * Encodes each value with DestinationsStringNavType so that argsFrom can decode it. For
     * example, a url and a title become video_screen/<encoded url>/<encoded title>.
     */
    fun buildRoute(url: String, screenTitle: String): Direction = Direction(
        "$baseRoute/" +
                "${DestinationsStringNavType.serializeValue("url", url)}/" +
                DestinationsStringNavType.serializeValue("screenTitle", screenTitle)
    )
}
