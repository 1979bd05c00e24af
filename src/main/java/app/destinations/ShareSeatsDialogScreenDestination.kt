package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.booking.shareseats.ShareSeatsDialogScreen

object ShareSeatsDialogScreenDestination : Destination<ShareSeatsDialogScreenDestination.NavArgs> {
    override val routeName: String = "share_seats_dialog_screen"

    /**
     * Both values are path segments, so neither can be left out. argsFrom throws if either is
     * missing from the bundle.
     */
    override val routeTemplate: String = "$routeName/{imageUrl}/{screenName}"

    override val deepLinkSpec: nv.c_2 = nv.c_2.d_2.a_4

    override val navArguments: List<o3.e_2>
        get() = listOf(o3.f_2.a("imageUrl") { d(fv.f_2.o) }, o3.f_2.a("screenName") { d(fv.f_2.o) })

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val imageUrl = fv.f_2.o.i(bundle, "imageUrl") as String?
            ?: throw RuntimeException("'imageUrl' argument is mandatory, but was not present!")
        val screenName = fv.f_2.o.i(bundle, "screenName") as String?
            ?: throw RuntimeException("'screenName' argument is mandatory, but was not present!")
        return NavArgs(
            imageUrl = imageUrl,
            screenName = screenName,
        )
    }

    @Composable
    override fun mv.b_2<NavArgs>.Content() {
        val navArgs = f()
        ShareSeatsDialogScreen(g(), imageUrl = navArgs.imageUrl, screenName = navArgs.screenName)
    }

    /**
     * Each value is passed with its own argument name before it is placed in the path. The segment
     * order must match routeTemplate, or imageUrl and screenName would swap.
     */
    fun asRoute(imageUrl: String, screenName: String) = nv.j_2.a("$routeName/${fv.f_2.o.n("imageUrl", imageUrl)}/${fv.f_2.o.n("screenName", screenName)}")

    data class NavArgs(
        val imageUrl: String,
        val screenName: String,
    )
}
