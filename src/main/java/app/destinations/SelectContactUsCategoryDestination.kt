/*
 * Opens a bottom sheet for picking a contact category, optionally preselecting one passed in as
 * the initialValue query argument. createRoute, reached through invoke, writes the category with
 * couponSerializer. argsFrom reads it back with the same serializer and leaves it null when
 * absent. Content shows the sheet with a back navigator that returns the chosen ContactCategory to
 * the caller.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import support.contact.ContactCategory
import contactus5.SelectContactUsCategoryBottomSheetScreen
import app.nav.args.SerializerRegistry

object SelectContactUsCategoryDestination : TypedDestination<SelectContactUsCategoryDestination.SelectContactUsCategoryNavArgs> {
    override val baseRoute = "select_contact_us_category_bottom_sheet_screen"

    /**
     * The argument sits in the query part, so the route also matches without it, which is how a
     * null initial category travels.
     */
    override val route = "${baseRoute}?initialValue={initialValue}"

    data class SelectContactUsCategoryNavArgs(val initialValue: ContactCategory?) {
        override fun toString(): String = "NavArgs(initialValue=$initialValue)"
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialValue") {
                type = SerializerRegistry.couponSerializer
                // Null is allowed, so argsFrom yields null here instead of throwing.
                nullable = true
            }
        )

    /**
     * This style shows the content as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun argsFrom(bundle: Bundle?): SelectContactUsCategoryNavArgs {
        // Nothing throws here: a missing value reaches the sheet as a null current category.
        return SelectContactUsCategoryNavArgs(
            initialValue = SerializerRegistry.couponSerializer.safeGet(bundle, "initialValue")
        )
    }

    @Composable
    override fun DestinationScope<SelectContactUsCategoryNavArgs>.Content() {
        // The result type must be ContactCategory, since that is what the caller's recipient for
        // this destination expects back.
        SelectContactUsCategoryBottomSheetScreen(
            currentCategory = navArgs.initialValue,
            resultNavigator = resultBackNavigator<ContactCategory>()
        )
    }

    override fun invoke(navArgs: SelectContactUsCategoryNavArgs): Direction = createRoute(navArgs.initialValue)

    fun createRoute(initialValue: ContactCategory?): Direction {
        // The value is written by the same nav type that argsFrom reads with.
        return Direction(
            "$baseRoute?initialValue=${SerializerRegistry.couponSerializer.serializeValue(initialValue)}"
        )
    }
}
