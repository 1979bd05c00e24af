/*
 * Declares a destination that shows a web page, with url as a required path segment and title as
 * an optional query parameter. invoke serializes a NavArgs into that route, argsFrom reads the
 * values back from the Bundle, and Content passes url and title with the navigator to
 * WebViewScreen.
 */
package app.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.selmeto.presentation.common.WebViewScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object WebViewDestination : TypedDestination<WebViewDestination.NavArgs> {

    override val baseRoute: String = "web_view_screen"

    /**
     * Because url is a path segment, a route without it does not match this pattern, while title
     * in the query may be left out.
     */
    override val route: String = "${this.baseRoute}/{url}?title={title}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url", {
                // Not marked nullable or defaulted to null, so argsFrom throws when url is absent.
                type = DestinationsStringNavType
            }),
            navArgument(
                "title",
                {
                    // title is nullable with a null default, so argsFrom yields null when the
                    // route omits it.
                    type = DestinationsStringNavType
                    nullable = true
                    defaultValue = null
                },
            ),
        )

    @Composable
    override fun DestinationScope<WebViewDestination.NavArgs>.Content() {
        val args: WebViewDestination.NavArgs = this.navArgs
        val navController: DestinationsNavigator = this.destinationsNavigator
        return WebViewScreen(
            url = args.url,
            title = args.title,
            navHostController = navController,
        )
    }

    /**
     * A missing url makes this throw instead of building a NavArgs with an empty value.
     */
    override fun argsFrom(bundle: Bundle?): WebViewDestination.NavArgs {
        val url: String? = DestinationsStringNavType.safeGet(bundle, "url")
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        val title: String? = DestinationsStringNavType.safeGet(bundle, "title")
        return NavArgs(url = url, title = title)
    }

    /**
     * Builds the same layout as route, passing each value through serializeValue under its own
     * argument name, so argsFrom reads back what was written here.
     */
    override fun invoke(navArgs: NavArgs): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("url", navArgs.url)}?title=${DestinationsStringNavType.serializeValue("title", navArgs.title)}"
    )

    /**
     * url is non-nullable to match the presence check in argsFrom, and title has no default, so
     * every caller must pass it, even as null.
     */
    data class NavArgs(
        val url: String,
        val title: String?,
    )
}
