/*
 * Defines the destination for PDFViewScreen, which takes a PDF URL and a top bar title as two
 * required string path segments. argsFrom reads both values back with the string nav type and
 * throws if either one is missing. Content hands the values to PDFViewScreen along with
 * destinationsNavigator; the screen gets no result navigator.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import pdfview.PDFViewScreen

object PDFViewScreenDestination : TypedDestination<PDFViewScreenDestination.NavArgs> {

    override val baseRoute: String = "p_d_f_view_screen"

    /**
     * Two path placeholders, so both values must be present for the route to match; their names
     * must equal the keys in arguments and argsFrom.
     */
    override val route: String = "$baseRoute/{pdfUrl}/{topBarTitle}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("pdfUrl") {
                type = DestinationsStringNavType
            },
            navArgument("topBarTitle") {
                type = DestinationsStringNavType
            }
        )

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing URL or title stops argsFrom with a RuntimeException naming the key, so
        // PDFViewScreen never receives a null.
        val pdfUrlArg = DestinationsStringNavType.safeGet(bundle, "pdfUrl") ?: throw RuntimeException("'pdfUrl' argument is mandatory, but was not present!")
        val topBarTitleArg = DestinationsStringNavType.safeGet(bundle, "topBarTitle") ?: throw RuntimeException("'topBarTitle' argument is mandatory, but was not present!")
        return NavArgs(pdfUrlArg, topBarTitleArg)
    }

    data class NavArgs(
        val pdfUrl: String,
        val topBarTitle: String
    )

    /**
     * invoke builds the route itself rather than through a createRoute helper. Each value passes
     * through the string nav type's serializeValue together with its key, the same nav type that
     * argsFrom decodes with.
     */
    override fun invoke(navArgs: NavArgs): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("pdfUrl", navArgs.pdfUrl)}/${DestinationsStringNavType.serializeValue("topBarTitle", navArgs.topBarTitle)}"
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        /**
         * destinationsNavigator is passed under the name navController.
         */
        PDFViewScreen(
            navController = destinationsNavigator,
            pdfUrl = args.pdfUrl,
            topBarTitle = args.topBarTitle
        )
    }
}
