/*
 * Shows the selected home city in a drop-down and, on tap, opens the city selection sheet with
 * that city as its argument.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.city2.City
import app.commonui.models.toCityUIModel
import app.destinations.SelectCityBottomSheetScreenDestination
import app.navigation.RootNavigationHolder
import presentation.components.SelectCityDropDownComponent

/**
 * The home city selector: shows the city from cityState and opens the city sheet on tap.
 */
@Composable
fun SelectCityComponentWrapper(
    cityState: State<City?>,
    title: String,
    rootNavigationHolder: RootNavigationHolder
) {
    // The city is read from cityState on each call, so the tap passes the city shown at that
    // moment, or null when none is chosen.
    SelectCityDropDownComponent(
        selectedCity = { getSelectedCity(cityState) },
        testTagPrefix = title,
        onTap = {
            rootNavigationHolder.destinationsNavigator.navigate(
                SelectCityBottomSheetScreenDestination.createRoute(getSelectedCity(cityState)?.toCityUIModel())
            ) {
                // A repeated tap does not stack a second sheet while one is already on top.
                launchSingleTop = true
            }
        }
    )
}
