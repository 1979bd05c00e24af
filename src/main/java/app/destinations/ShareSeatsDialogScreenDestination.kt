package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.booking.shareseats.ShareSeatsDialogScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

object ShareSeatsDialogScreenDestination : TypedDestination<ShareSeatsDialogScreenDestination.NavArgs> {
    override val routeName: String = "share_seats_dialog_screen"

    /**
     * Both values are path segments, so neither can be left out. argsFrom throws if either is
     * missing from the bundle.
     */
    override val routeTemplate: String = "$routeName/{imageUrl}/{screenName}"

    override val deepLinkSpec: nv.c_2 = nv.c_2.d_2.a_4

    override val navArguments: List<NamedNavArgument>
        get() = listOf(navArgument("imageUrl") { d(DestinationsStringNavType) }, navArgument("screenName") { d(DestinationsStringNavType) })

    override fun argsFrom(bundle: Bundle?): NavArgs {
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
        val navArgs = f()
        ShareSeatsDialogScreen(g(), imageUrl = navArgs.imageUrl, screenName = navArgs.screenName)
    }

    /**
     * Each value is passed with its own argument name before it is placed in the path. The segment
     * order must match routeTemplate, or imageUrl and screenName would swap.
     */
    fun asRoute(imageUrl: String, screenName: String) = Direction("$routeName/${DestinationsStringNavType.serializeValue("imageUrl", imageUrl)}/${DestinationsStringNavType.serializeValue("screenName", screenName)}")

    data class NavArgs(
        val imageUrl: String,
        val screenName: String,
    )
}
