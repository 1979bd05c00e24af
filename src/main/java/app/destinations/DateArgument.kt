package app.destinations

import androidx.navigation.NavArgumentBuilder
import app.navtype.dateNavType

/**
 * No default is set, so the date segment is required and dateNavType must decode it.
 */
internal class DateArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = dateNavType
    }

    companion object {
        val instance = DateArgument()
    }
}
