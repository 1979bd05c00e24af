package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.selmeto.presentation.common.WebViewScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object WebViewDestination : TypedDestination<WebViewDestination.NavArgs> {

    override val name: String = "web_view_screen"

    /**
     * url is a path segment, so a route without it does not match. title is an optional query
     * parameter.
     */
    override val route: String = "${this.name}/{url}?title={title}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("url", {
                // Not marked c(true) or b(null), so parseArgs throws when url is absent.
                d(DestinationsStringNavType)
            }),
            navArgument(
                "title",
                {
                    d(DestinationsStringNavType)
                    c(true)
                    b(null)
                },
            ),
        )

    @Composable
    override fun DestinationScope<WebViewDestination.NavArgs>.Content() {
        val args: WebViewDestination.NavArgs = this.f()
        val navController: DestinationsNavigator = this.g()
        return WebViewScreen(
            url = args.url,
            title = args.title,
            navHostController = navController,
        )
    }

    override fun parseArgs(bundle: Bundle?): WebViewDestination.NavArgs {
        val url: String? = DestinationsStringNavType.safeGet(bundle, "url")
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        val title: String? = DestinationsStringNavType.safeGet(bundle, "title")
        return NavArgs(url = url, title = title)
    }

    /**
     * There are no defaults, so callers must supply both fields. title may be null.
     */
    data class NavArgs(
        val url: String,
        val title: String?,
    )
}
