/*
 * Defines a destination that shows one image, identified by a URL string passed as its only
 * argument, which is required. createRoute serializes the URL into the path, and argsFrom reads it
 * back or throws when it is absent. Content hands the URL and the navigator to ImageViewScreen.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.selmeto.presentation.common.ImageViewScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ImageViewScreenDestination : TypedDestination<ImageViewScreenDestination.NavArgs> {

    private const val ROUTE = "image_view_screen"

    override val baseRoute: String
        get() = ROUTE

    private val ROUTE_PATTERN = baseRoute + "/{imageUrl}"

    override val route: String
        get() = ROUTE_PATTERN

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("imageUrl") {
                type = DestinationsStringNavType
            }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            imageUrl = DestinationsStringNavType.safeGet(bundle, "imageUrl")
                ?: throw RuntimeException("'imageUrl' argument is mandatory, but was not present!")
        )
    }

    /**
     * The URL is passed through DestinationsStringNavType.serializeValue before it is appended.
     * That encoding keeps characters such as '/' in a full URL from splitting the single
     * {imageUrl} segment.
     */
    fun createRoute(imageUrl: String): Direction = Direction(
        baseRoute + "/" +
                DestinationsStringNavType.serializeValue("imageUrl", imageUrl)
    )

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.imageUrl)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // No buildDependencies call is needed here, because the screen takes only the navigator
        // and the decoded URL.
        ImageViewScreen(destinationsNavigator, navArgs.imageUrl)
    }

    data class NavArgs(
        val imageUrl: String
    )
}
