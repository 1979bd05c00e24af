/*
 * Maps the gallery route to the gallery images screen. invoke encodes a title and a list of image
 * strings as two path segments, argsFrom reads them back from the bundle under the same names, and
 * Content passes them on to the screen. Navigating in and rendering therefore have to agree on the
 * keys "title" and "images".
 */
package app.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import app.gallery.GalleryImagesScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.scope.DestinationScope

object GalleryImagesScreenDestination : TypedDestination<GalleryImagesScreenDestination.NavArgs> {
    override val baseRoute = "gallery_images_screen"
    /**
     * Both arguments are path segments, so neither can be left out. Each placeholder name must
     * match its navArgument and the key read in argsFrom.
     */
    override val route = "$baseRoute/{title}/{images}"
    override val arguments
        get() =
            listOf(
                navArgument("title") { type = DestinationsStringNavType },
                navArgument("images") { type = DestinationsStringArrayListNavType },
            )

    /**
     * The title is serialized with its argument name and the list with its list nav type, in the
     * segment order the route declares. A title with three images still produces exactly two
     * segments after gallery_images_screen, because the whole list is encoded into one segment.
     */
    override fun invoke(navArgs: NavArgs): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("title", navArgs.title)}/${DestinationsStringArrayListNavType.serializeValue(navArgs.images)}"
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        val title = args.title
        val images = args.images
        GalleryImagesScreen(
            navController = destinationsNavigator,
            title = title,
            images = images
        )
    }

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!"),
        images = DestinationsStringArrayListNavType.safeGet(bundle, "images") ?: throw RuntimeException("'images' argument is mandatory, but was not present!")
    )

    data class NavArgs(
        val title: String,
        val images: ArrayList<String>
    )
}
