/*
 * Types the token argument as a nullable string, which lets the token query parameter be absent or
 * null when navigating.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

internal class TokenArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
        navArgument.nullable = true
    }

    companion object {
        val instance = TokenArgument()
    }
}
