/*
 * Declares a dialog-style destination that shows ShareSeatsDialogScreen for an image URL and a
 * screen name, both required path arguments. asRoute encodes the two strings into a Direction, and
 * argsFrom restores them from the Bundle, throwing if either is absent. Content passes them, with
 * the destinations navigator, to the dialog.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.DestinationStyle
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.booking.shareseats.ShareSeatsDialogScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

object ShareSeatsDialogScreenDestination : TypedDestination<ShareSeatsDialogScreenDestination.NavArgs> {
    override val baseRoute: String = "share_seats_dialog_screen"

    /**
     * A raw '/' inside imageUrl would split the path, and the route would no longer match, so the
     * value must reach the route already encoded; asRoute leaves that encoding to serializeValue.
     */
    override val route: String = "$baseRoute/{imageUrl}/{screenName}"

    /**
     * Dialog style makes the navigation host show this destination as a dialog over the current
     * screen instead of replacing it.
     */
    override val style: DestinationStyle = DestinationStyle.Dialog.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("imageUrl") { type = DestinationsStringNavType }, navArgument("screenName") { type = DestinationsStringNavType })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // The cast to String? lets the elvis operator apply, so each missing value raises its own
        // message, starting with imageUrl.
        val imageUrl = DestinationsStringNavType.safeGet(bundle, "imageUrl") as String?
            ?: throw RuntimeException("'imageUrl' argument is mandatory, but was not present!")
        val screenName = DestinationsStringNavType.safeGet(bundle, "screenName") as String?
            ?: throw RuntimeException("'screenName' argument is mandatory, but was not present!")
        return NavArgs(
            imageUrl = imageUrl,
            screenName = screenName,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = navArgs
        ShareSeatsDialogScreen(destinationsNavigator, imageUrl = navArgs.imageUrl, screenName = navArgs.screenName)
    }

    /**
     * The segments must follow the same {imageUrl}/{screenName} order as route, because path
     * arguments are matched by position.
     */
    fun asRoute(imageUrl: String, screenName: String) = Direction("$baseRoute/${DestinationsStringNavType.serializeValue("imageUrl", imageUrl)}/${DestinationsStringNavType.serializeValue("screenName", screenName)}")

    override fun invoke(navArgs: NavArgs): Direction = asRoute(navArgs.imageUrl, navArgs.screenName)

    data class NavArgs(
        val imageUrl: String,
        val screenName: String,
    )
}
