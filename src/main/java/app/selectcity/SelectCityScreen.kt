/*
 * Shows a bottom sheet that cannot be dismissed, in which the user picks a preferred city from a
 * loaded list, saves it and moves on to the main screen. SelectCityScreen collects four view-model
 * flows. The city list decides what the sheet shows, and once the list succeeds, the device's last
 * location is passed to the view model. A successful location result then triggers a city lookup
 * by coordinates, and failures in lookup, saving or loading each raise a snackbar. Tapping a row
 * calls selectCity, the Select button calls setPreferredCity, and the finished save navigates
 * away. CityItem draws one row and sends both the row tap and its radio to the same callback.
 */
package app.selectcity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.city2.City
import app.destinations.MainScreenDestination
import app.resource.R
import app.theme.CustomTextStyle
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import bottomsheet.BaseBottomSheetComponent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import commonui.components.ButtonComponent
import commonui.components.HorizontalSpacer
import commonui.components.PrimaryButtonState
import commonui.components.RadioComponent
import org.koin.androidx.compose.koinViewModel
import snackbar.SnackbarManager
import state.GetCitiesState
import state.RequestState
import ui.ext.testTag
import com.selmeto.commonui.core.utils.TestTagType

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectCityScreen(
    viewModel: SelectCityViewModel = koinViewModel(),
    navigator: DestinationsNavigator,
    navController: NavController,
) {
    // Each collected value recomposes the screen when it changes, so every side effect below sits
    // in a LaunchedEffect to keep recomposition alone from repeating it.
    val citiesState by viewModel.cities.collectAsState()
    val cityLocationState by viewModel.selectedCity.collectAsState()
    val preferredSavedState by viewModel.saveState.collectAsState()
    val currentLocationState by viewModel.preferredCityStateFlow.collectAsState()

    val context = LocalContext.current

    // The snackbar effect is keyed on the error object, so a new error shows once and later
    // recompositions with the same error show nothing more.
    if (cityLocationState is CityResult.Error<*>) {
        val error = (cityLocationState as CityResult.Error<*>).error
        LaunchedEffect(error) {
            SnackbarManager.showError(error)
        }
    }

    // A denied result shows the permission message and a Success asks the view model to resolve a
    // city from its coordinates. Each effect reruns only when the result value changes, and every
    // other value does nothing.
    when (currentLocationState) {
        GeoResult.DeniedGeoResult -> {
            LaunchedEffect(currentLocationState) {
                SnackbarManager.showErrorMessage(context.getString(R.string.error_location_permission))
            }
        }
        is GeoResult.Success -> {
            val geoResult = currentLocationState as GeoResult.Success
            LaunchedEffect(geoResult) {
                viewModel.getCityByLocation(geoResult.lat, geoResult.lng)
            }
        }
        else -> {}
    }

    when (preferredSavedState) {
        is RequestState.Error<*> -> {
            val error = (preferredSavedState as RequestState.Error<*>).error
            LaunchedEffect(error) {
                SnackbarManager.showError(error)
            }
        }
        RequestState.RequestDone -> {
            // The route is read outside the effect so that popUpTo with inclusive removes the
            // whole current graph, and back navigation from the main screen does not return here.
            // A null route falls back to an empty string.
            val currentRoute = navController.graph.route ?: ""
            LaunchedEffect(preferredSavedState) {
                navigator.navigate(MainScreenDestination) {
                    popUpTo(currentRoute) {
                        inclusive = true
                    }
                }
            }
        }
        else -> {}
    }

    // The sheet stays expanded: every state change is rejected
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        confirmValueChange = { false },
        skipHalfExpanded = true,
    )

    BaseBottomSheetComponent(
        state = sheetState,
        content = {
            Box(modifier = Modifier.fillMaxSize())
        },
    ) {
        // Idle draws nothing, Loading shows a fixed 300 dp loader, and Error both raises a
        // snackbar and shows a retry view that calls getCities again.
        when (citiesState) {
            is GetCitiesState.Error -> {
                val error = (citiesState as GetCitiesState.Error).error
                LaunchedEffect(error) {
                    SnackbarManager.showError(error)
                }
                ErrorViewComponent(
                    modifier = Modifier.padding(vertical = 40.dp, horizontal = 16.dp),
                    error = error,
                    onRetry = {
                        viewModel.getCities()
                    },
                )
            }
            GetCitiesState.CitiesIdle -> {}
            is GetCitiesState.CitiesLoading -> {
                LoaderViewComponent(modifier = Modifier.fillMaxWidth().height(300.dp))
            }
            is GetCitiesState.Success -> {
                // The location is read once the list is known, since a located city is matched
                // against it.
                LaunchedEffect(Unit) {
                    // Keyed on Unit, this runs each time the Success branch enters composition,
                    // and not again while that branch stays.
                    viewModel.setGeoResult(DeviceLocationSource(context).lastLocation())
                }
                (citiesState as GetCitiesState.Success).cities?.let { cities ->
                    val isLocating = cityLocationState is CityResult.LoadingResult
                    // Rows are disabled while a location lookup or a save is in flight, which
                    // stops the selection from changing under either request.
                    val isSaving = preferredSavedState is RequestState.RequestLoading
                    // Once the view model marks the city as resolved, no row is highlighted, yet
                    // the button can still be enabled through isCityResolved. Otherwise the
                    // highlighted row is the view model's selectedCityMutable value.
                    val selectedCity = if (viewModel.isCityResolved.value) {
                        null
                    } else {
                        viewModel.selectedCityMutable.value
                    }
                    val screenName = "select_city"

                    // This is reached only for a non-null list. The button is aligned to the
                    // bottom over the column, and the column's 80 dp bottom padding keeps its last
                    // rows clear of the button.
                    Box(contentAlignment = Alignment.BottomCenter) {
                        Column(modifier = Modifier.padding(bottom = 80.dp)) {
                            Text(
                                text = stringResource(R.string.pick_location_title),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp, vertical = 8.dp)
                                    .testTag(screenName, "pick_location_bottomsheet_title", TestTagType.Text),
                                style = CustomTextStyle.title.copy(color = PrimaryTextColor),
                            )

                            LazyColumn {
                                // Selection is matched with ==, so any City equal in value to the
                                // selected one is highlighted.
                                items(cities) { city ->
                                    CityItem(
                                        city = city,
                                        isSelected = selectedCity == city,
                                        isDisabled = isLocating || isSaving,
                                        onClick = {
                                            viewModel.selectCity(city)
                                        },
                                        modifier = Modifier.testTag(screenName, "city", TestTagType.ListItem)
                                    )
                                }
                            }
                        }

                        ButtonComponent(
                            // While saving the button shows progress; without a chosen city, or while locating, it is disabled
                            state = if (isSaving) {
                                PrimaryButtonState.Loading
                            } else if (selectedCity == null && !viewModel.isCityResolved.value || isLocating) {
                                PrimaryButtonState.Disabled
                            } else {
                                PrimaryButtonState.Idle
                            },
                            labelRes = R.string.select,
                            onClick = {
                                viewModel.setPreferredCity()
                            },
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 12.dp)
                                .fillMaxWidth()
                                .testTag(screenName, "select", TestTagType.Button)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one 56 dp row made of a layered icon, the city name with its cinema count, and a radio at
 * the end. The row and the radio share onClick, and isDisabled turns off both.
 */
@Composable
private fun CityItem(
    city: City,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isDisabled: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(
                enabled = isDisabled.not(),
                onClick = onClick,
            )
            .padding(horizontal = 20.dp)
            .height(56.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The city icon is centred over its background image, and both are decorative with no
        // content description.
        Box {
            Image(
                painter = painterResource(R.drawable.city_icon_background),
                contentDescription = null,
            )
            Image(
                painter = painterResource(R.drawable.city_icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
        }

        HorizontalSpacer(16.dp)

        Column {
            Text(
                text = city.name,
                style = CustomTextStyle.body.copy(color = PrimaryTextColor),
            )
            Text(
                text = buildString {
                    // The count is written as a number and then passed as the quantity to the
                    // plural resource, so a count of 3 yields "3", a space, and the resource's
                    // form for three.
                    append(city.cinemaCount)
                    append(" ")
                    append(pluralStringResource(R.plurals.city_count, city.cinemaCount))
                },
                style = CustomTextStyle.caption.copy(color = SecondaryTextColor),
            )
        }

        // The weighted spacer takes all leftover width, pushing the radio to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        RadioComponent(
            selected = isSelected,
            enabled = isDisabled.not(),
            onClick = onClick,
        )
    }
}
