/*
 * Types the topUp argument with the custom serialized type used for TopUpUIModel, with no default,
 * so it must be present.
 */
package app.destinations

import androidx.navigation.NavArgumentBuilder
import app.nav.args.SerializedModelCNavTypes

internal class TopUpArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = SerializedModelCNavTypes.instance
    }

    companion object {
        val instance = TopUpArgument()
    }
}
