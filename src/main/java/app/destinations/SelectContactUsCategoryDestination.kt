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
import contactus5.SelectContactUsCategoryBottomSheet
import app.nav.args.SerializerRegistry

object SelectContactUsCategoryDestination : TypedDestination<SelectContactUsCategoryDestination.SelectContactUsCategoryNavArgs> {
    override val routeName = "select_contact_us_category_bottom_sheet_screen"

    /**
     * initialValue is a query parameter rather than a path segment, so the route still matches
     * when it is absent.
     */
    override val route = "${routeName}?initialValue={initialValue}"

    data class SelectContactUsCategoryNavArgs(val initialValue: ContactCategory?) {
        override fun toString(): String = "NavArgs(initialValue=$initialValue)"
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialValue") {
                type = SerializerRegistry.contactCategoryNavType
                // Null is allowed, so parseArgs yields null here instead of throwing.
                nullable = true
            }
        )

    /**
     * Shown as a bottom sheet rather than a full screen.
     */
    override val presentationSettings: DestinationStyle = DestinationStyleBottomSheet

    override fun parseArgs(bundle: Bundle?): SelectContactUsCategoryNavArgs {
        return SelectContactUsCategoryNavArgs(
            initialValue = SerializerRegistry.contactCategoryNavType.get(bundle, "initialValue")
        )
    }

    @Composable
    override fun Content(scope: DestinationScope<SelectContactUsCategoryNavArgs>) {
        SelectContactUsCategoryBottomSheet(
            initialValue = scope.navArgs.initialValue,
            resultNavigator = scope.resultBackNavigator<ContactCategory>()
        )
    }

    fun createRoute(initialValue: ContactCategory?): Direction {
        // The value is written by the same nav type that parseArgs reads with.
        return Direction(
            "$routeName?initialValue=${SerializerRegistry.contactCategoryNavType.serializeValue(initialValue)}"
        )
    }
}
