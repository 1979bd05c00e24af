/*
 * Defines a bottom-sheet destination for choosing a city, taking the current city as an optional
 * query argument. createRoute serialises the city through cityUIModelNavType, and argsFrom reads
 * it back with the same type. Content shows SelectCityBottomSheetScreen with that city preselected
 * and a resultBackNavigator of CityUIModel. That navigator delivers the chosen city to a screen
 * that registered a matching recipient, such as MainScreenDestination.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.commonui.models.CityUIModel
import app.nav.args.cityUIModelNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction
import selectcity.SelectCityBottomSheetScreen

object SelectCityBottomSheetScreenDestination : TypedDestination<SelectCityBottomSheetScreenDestination.NavArgs> {
    override val baseRoute: String = "select_city_bottom_sheet_screen"

    override val route: String = "${baseRoute}?currentCity={currentCity}"

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("currentCity") {
                type = cityUIModelNavType
                // Nullable, so argsFrom may yield null and NavArgs.currentCity accepts it.
                nullable = true
            }
        )

    /**
     * Unlike the other destinations, which return super.style, this one sets
     * DestinationStyleBottomSheet so its content is presented as a bottom sheet.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            currentCity = cityUIModelNavType.safeGet(bundle, "currentCity"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val currentCity = navArgs.currentCity

        val selectCityResult = resultBackNavigator<CityUIModel>()
        SelectCityBottomSheetScreen(
            selectedCity = currentCity,
            resultNavigator = selectCityResult
        )
    }

    /**
     * currentCity has no default here, so callers must pass null explicitly when no city is
     * selected yet. The null is still serialised into the query.
     */
    fun createRoute(currentCity: CityUIModel?): Direction {
        return Direction("${baseRoute}?currentCity=${cityUIModelNavType.serializeValue(currentCity)}")
    }
    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.currentCity)

    data class NavArgs(
        val currentCity: CityUIModel?,
    )
}
