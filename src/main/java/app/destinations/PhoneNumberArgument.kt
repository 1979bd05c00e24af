/*
 * Types the phoneNumber navigation argument as a plain string with no default or nullable flag, so
 * it must be supplied.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

internal class PhoneNumberArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = DestinationsStringNavType
    }

    companion object {
        val instance = PhoneNumberArgument()
    }
}
