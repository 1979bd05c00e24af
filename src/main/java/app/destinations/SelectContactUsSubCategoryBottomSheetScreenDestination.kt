package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.navigation.result.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import app.nav.args.SerializerRegistry
import contactus5.SelectContactUsSubCategoryBottomSheet
import support.contact.ComplaintReason
import support.contact.ContactCategory

object SelectContactUsSubCategoryBottomSheetScreenDestination :
    TypedDestination<SelectContactUsSubCategoryBottomSheetScreenDestination.NavArgs> {
    private const val ROUTE = "select_contact_us_sub_category_bottom_sheet_screen"
    /**
     * The required category is a path segment. The nullable initialValue goes in the query part,
     * so the route still matches when it has no value.
     */
    private const val ROUTE_PATTERN_WITH_ARGS =
        "select_contact_us_sub_category_bottom_sheet_screen/{category}?initialValue={initialValue}"

    data class NavArgs(
        val initialValue: ComplaintReason?,
        val category: ContactCategory
    )

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(
            navArgument("initialValue") {
                type = SerializerRegistry.cartSerializer
                nullable = true
            },
            navArgument("category") {
                type = SerializerRegistry.couponSerializer
            }
        )
    }

    override fun getDeepLinks(): List<NavDeepLink> {
        return super.getDeepLinks()
    }

    override fun getRoute(): String {
        return ROUTE_PATTERN_WITH_ARGS
    }

    override fun getRouteName(): String {
        return ROUTE
    }

    override fun getStyle(): Presentation {
        return Presentations.BottomSheet
    }

    /**
     * A missing category throws because NavArgs.category cannot be null. A missing initialValue
     * simply gives null.
     */
    override fun fromBundle(bundle: Bundle): NavArgs {
        return NavArgs(
            initialValue = SerializerRegistry.cartSerializer.get(bundle, "initialValue"),
            category = SerializerRegistry.couponSerializer.get(bundle, "category") ?: throw RuntimeException(
                "'category' argument is mandatory, but was not present!"
            )
        )
    }

    /**
     * Must build the same shape as ROUTE_PATTERN_WITH_ARGS: route name, "/", category, then
     * "?initialValue=". Each value uses the same serializer as its argument in getArguments, so
     * fromBundle can read it back.
     */
    fun buildRoute(initialValue: ComplaintReason?, category: ContactCategory): NavRoute {
        return NavRoutes.create(
            getRouteName() + "/" + SerializerRegistry.couponSerializer.serializeAsValue(category) + "?initialValue=" + SerializerRegistry.cartSerializer.serializeAsValue(
                initialValue
            )
        )
    }

    @Composable
    override fun Content(scope: DestinationScope<NavArgs>) {
        val initialValue = scope.args.initialValue
        val category = scope.args.category
        // The chosen ComplaintReason goes back to the previous entry. ContactUsScreenDestination
        // waits for this type from this destination.
        val resultRecipient = resultBackNavigator(
            scope.destination, ComplaintReason::class.java, scope.navController, scope.navBackStackEntry
        )
        SelectContactUsSubCategoryBottomSheet.SelectSubCategoryScreen(
            initialValue,
            category,
            resultRecipient
        )
    }

}
