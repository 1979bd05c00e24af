/*
 * Defines the typed destination for the bookings screen, carrying one BookingTab argument that
 * picks the initial tab. createRoute writes the tab into the query through
 * SerializerRegistry.productSerializer, and argsFrom reads it back from the Bundle with the same
 * serializer. Content then passes it to MyBookingScreen along with the navigator.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.booking2.BookingTab
import app.booking2.MyBookingScreen
import app.nav.args.SerializerRegistry
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object MyBookingScreenDestination : TypedDestination<MyBookingScreenDestination.NavArgs> {
    override val baseRoute: String = "my_booking_screen"

    /**
     * selectTab is a query parameter, so the bare baseRoute still matches and opens the UpComing
     * tab.
     */
    override val route: String = "${baseRoute}?selectTab={selectTab}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * This defaultValue of BookingTab.UpComing fills the argument when the query leaves selectTab
     * out. NavArgs and createRoute repeat the same default, so changing only one of the three
     * would give different starting tabs depending on how the screen is reached.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("selectTab") {
                type = SerializerRegistry.productSerializer
                defaultValue = BookingTab.UpComing
            }
        )

    override val style: DestinationStyle
        get() = super.style

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // Throws only when no selectTab value can be read, a case the declared default otherwise
        // covers.
        return NavArgs(
            selectTab = SerializerRegistry.productSerializer.safeGet(bundle, "selectTab")
                ?: throw RuntimeException("'selectTab' argument is not mandatory and not nullable but was not present!"),
        )
    }

    fun createRoute(selectTab: BookingTab = BookingTab.UpComing): Direction {
        return Direction("${baseRoute}?selectTab=${SerializerRegistry.productSerializer.serializeValue(selectTab)}")
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.selectTab)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val selectTab = navArgs.selectTab
        MyBookingScreen(
            destinationsNavigator,
            selectTab,
        )
    }

    data class NavArgs(
        val selectTab: BookingTab = BookingTab.UpComing,
    )
}
