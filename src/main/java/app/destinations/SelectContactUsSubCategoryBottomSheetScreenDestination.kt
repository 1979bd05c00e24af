/*
 * Registers the sub-category picker as a bottom sheet. It takes a mandatory ContactCategory in the
 * path and an optional ComplaintReason in the query. buildRoute and invoke encode these with
 * SerializerRegistry.couponSerializer and SerializerRegistry.cartSerializer respectively, and
 * argsFrom decodes each key with the same serializer. Content passes both values and a result back
 * navigator to SelectContactUsSubCategoryBottomSheetScreen, which returns the chosen
 * ComplaintReason to the screen that opened it.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.SerializerRegistry
import contactus5.SelectContactUsSubCategoryBottomSheetScreen
import support.contact.ComplaintReason
import support.contact.ContactCategory

object SelectContactUsSubCategoryBottomSheetScreenDestination :
    TypedDestination<SelectContactUsSubCategoryBottomSheetScreenDestination.NavArgs> {
    private const val ROUTE = "select_contact_us_sub_category_bottom_sheet_screen"
    /**
     * category is a path segment, so it must always be present; initialValue sits in the query and
     * may be left out.
     */
    private const val ROUTE_PATTERN_WITH_ARGS =
        "select_contact_us_sub_category_bottom_sheet_screen/{category}?initialValue={initialValue}"

    data class NavArgs(
        val initialValue: ComplaintReason?,
        val category: ContactCategory
    )

    override val arguments: List<NamedNavArgument>
        get() {
        return listOf(
            navArgument("initialValue") {
                type = SerializerRegistry.cartSerializer
                // Only initialValue is nullable; category has no nullable flag or default, which
                // fits its place in the path.
                nullable = true
            },
            navArgument("category") {
                type = SerializerRegistry.couponSerializer
            }
        )
    }

    override val deepLinks: List<NavDeepLink>
        get() {
        return super.deepLinks
    }

    override val route: String
        get() {
        return ROUTE_PATTERN_WITH_ARGS
    }

    override val baseRoute: String
        get() {
        return ROUTE
    }

    override val style: DestinationStyle
        get() {
        // Overrides the inherited style so the screen is shown as a bottom sheet.
        return DestinationStyleBottomSheet
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing category aborts with a RuntimeException instead of building NavArgs without
        // one, since that field is non-null.
        return NavArgs(
            initialValue = SerializerRegistry.cartSerializer.safeGet(bundle, "initialValue"),
            category = SerializerRegistry.couponSerializer.safeGet(bundle, "category") ?: throw RuntimeException(
                "'category' argument is mandatory, but was not present!"
            )
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.initialValue, navArgs.category)

    /**
     * For a category serialized as C and a reason serialized as R, the result is
     * select_contact_us_sub_category_bottom_sheet_screen/C?initialValue=R. The category comes
     * first so it fills the path placeholder.
     */
    fun buildRoute(initialValue: ComplaintReason?, category: ContactCategory): Direction {
        return Direction(
            baseRoute + "/" + SerializerRegistry.couponSerializer.serializeValue(category) + "?initialValue=" + SerializerRegistry.cartSerializer.serializeValue(
                initialValue
            )
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val initialValue = navArgs.initialValue
        val category = navArgs.category
        // Typed to ComplaintReason, which is the result type that ContactUsScreenDestination's
        // sub-category recipient expects from this destination.
        val resultRecipient = resultBackNavigator<ComplaintReason>()
        SelectContactUsSubCategoryBottomSheetScreen(
            initialValue,
            category,
            resultRecipient
        )
    }

}
