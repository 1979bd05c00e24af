/*
 * Types the filmId navigation argument as an integer with no default, so the route has to carry a
 * film id.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType

internal class FilmIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsIntNavType
    }

    companion object {
        val instance = FilmIdArgument()
    }
}
