package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.selmeto.presentation.common.WebViewScreen

object WebViewDestination : Destination<WebViewDestination.NavArgs> {

    override val name: String = "web_view_screen"

    /**
     * url is a path segment, so a route without it does not match. title is an optional query
     * parameter.
     */
    override val route: String = "${this.name}/{url}?title={title}"

    override val arguments: List<o3.e_2>
        get() = listOf(
            o3.f_2.a("url", {
                // Not marked c(true) or b(null), so parseArgs throws when url is absent.
                d(fv.f_2.o)
            }),
            o3.f_2.a(
                "title",
                {
                    d(fv.f_2.o)
                    c(true)
                    b(null)
                },
            ),
        )

    @Composable
    override fun mv.b_2<WebViewDestination.NavArgs>.Content() {
        val args: WebViewDestination.NavArgs = this.f()
        val navController: kv.e_2 = this.g()
        return WebViewScreen(
            url = args.url,
            title = args.title,
            navHostController = navController,
        )
    }

    override fun parseArgs(bundle: Bundle?): WebViewDestination.NavArgs {
        val url: String? = fv.f_2.o.i(bundle, "url")
        if (url == null) {
            throw RuntimeException("'url' argument is mandatory, but was not present!")
        }
        val title: String? = fv.f_2.o.i(bundle, "title")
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
