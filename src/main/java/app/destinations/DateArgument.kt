package app.destinations

import androidx.navigation.NavArgumentBuilder
import app.nav.args.serializedNavType

/**
 * No default is set, so the date segment is required and serializedNavType must decode it.
 */
internal class DateArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = serializedNavType
    }

    companion object {
        val instance = DateArgument()
    }
}
