/*
 * Shows a city picker bottom sheet and returns the chosen city to the previous screen through the
 * result navigator. The screen collects the view model's city state and asks for cities when it is
 * first composed. It then renders a loader, the selection list or an error view with retry,
 * depending on that state. Cities arrive as UI models from the caller and are turned into City for
 * the list, and the picked City is turned back into a UI model before navigating back.
 */
package selectcity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import app.city2.City
import app.commonui.models.CityUIModel
import app.commonui.models.toCityUIModel
import app.commonui.models.toCity
import app.resource.ResourceIds
import app.selectcity.SelectCityViewModel
import bottomsheet.BottomSheetHeader
import bottomsheet.SingleSelectionBottomSheet
import bottomsheet.SingleSelectionBottomSheetItem
import com.ramcosta.composedestinations.result.ResultBackNavigator
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import state.GetCitiesState

@Composable
fun SelectCityBottomSheetComponent(
    cities: List<City>,
    selectedCity: City?,
    onValueSelected: (City) -> Unit,
) {
    // Each city becomes one item labelled by its name, with the City itself as the value. Two
    // cities with the same name would show identical labels. The item matching selectedCity is
    // passed as the initial value.
    SingleSelectionBottomSheet(
        titleResId = ResourceIds.selectCityTitle,
        values = {
            cities.map {
                SingleSelectionBottomSheetItem(label = it.name, value = it)
            }
        },
        initialValue = selectedCity,
        onValueSelected = { onValueSelected(it) },
    )
}

@Composable
fun SelectCityBottomSheetScreen(
    viewModel: SelectCityViewModel = koinViewModel(),
    selectedCity: CityUIModel?,
    resultNavigator: ResultBackNavigator<CityUIModel>,
) {
    // collectAsState recomposes this screen whenever the view model publishes a new cities state.
    val citiesState = viewModel.cities.collectAsState()

    // Keyed on the view model, so recomposition does not refetch. The load runs once on entry, and
    // runs again only if a different view model instance is passed in.
    LaunchedEffect(key1 = viewModel) {
        viewModel.getCities()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetHeader()

        // Copying the state into a local val lets the when branches smart-cast it to Success or
        // Error.
        val currentCitiesState = citiesState.value

        when (currentCitiesState) {
            // Idle and Loading look the same to the user: a full-width loader 200dp tall under the
            // header.
            GetCitiesState.CitiesIdle,
            is GetCitiesState.CitiesLoading -> {
                LoaderViewComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
            }

            is GetCitiesState.Success -> {
                // A Success carrying null cities shows nothing below the header, with no error and
                // no retry.
                currentCitiesState.cities?.let { cities ->
                    SelectCityBottomSheetComponent(
                        cities = cities,
                        selectedCity = selectedCity?.toCity(),
                        onValueSelected = {
                            resultNavigator.navigateBack(it.toCityUIModel())
                        }
                    )
                }
            }

            is GetCitiesState.Error -> {
                // Cities delivered with the error are still offered for selection
                currentCitiesState.error.data?.let { cities ->
                    SelectCityBottomSheetComponent(
                        cities = cities,
                        selectedCity = selectedCity?.toCity(),
                        onValueSelected = {
                            resultNavigator.navigateBack(it.toCityUIModel())
                        }
                    )
                } ?: ErrorViewComponent(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 40.dp),
                    error = currentCitiesState.error,
                    onRetry = {
                        viewModel.getCities()
                    },
                )
            }
        }
    }
}
