/*
 * Shows the experiences list for the preferred city by collecting four view model state flows and
 * passing their values to ExperiencesScreen, turning the screen's callbacks into view model calls
 * or root navigation. A one-time effect turns error screen events into snackbars. A city picked in
 * the city bottom sheet comes back through the result recipient and is handed to the view model.
 * System back switches to the Home tab instead of leaving the screen.
 */
package app.experiences

import android.annotation.SuppressLint
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.commonui.models.toCityUIModel
import app.commonui.models.toCity
import app.destinations.ExperienceDetailsScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.main.MainScreenViewModel
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import androidx.activity.compose.BackHandler
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import org.koin.androidx.compose.koinViewModel
import snackbar.SnackbarManager

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ExperiencesScreenRoute (
    navController: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    viewModel: ExperiencesViewModel = koinViewModel(),
    mainViewModel: MainScreenViewModel,
    resultRecipient: RootResultRecipients,
) {
    val experiences = viewModel.experiencesState.collectAsState()
    // city is the String read from a setting when the view model is created, while
    // experienceHeader is the preferred city object whose id is used for loading and navigation.
    val city = viewModel.city.collectAsState()
    val experienceHeader =  viewModel.cityFlow.collectAsState()
    val isLoading = viewModel.loading.collectAsState()

    rememberPullRefreshState(
        refreshing = isLoading.value,
        onRefresh = { viewModel.loadExperiences(true) },
    )

    // Keyed on a constant, so collection starts once when the route enters composition, is not
    // restarted on recomposition, and is cancelled when the route leaves; events other than
    // ShowErrorMessageEvent are ignored.
    LaunchedEffect(true) {
        viewModel.screenEvents.collect { event ->
            when (event) {
                is UiEvent.ShowErrorMessageEvent -> { SnackbarManager.showError(event.error) }
                else -> {}
            }
        }
    }

    // Canceled means the sheet was dismissed without a choice, so the current city stays; a value
    // is converted from the UI model back to the domain city first.
    resultRecipient.selectCityResultRecipient.onNavResult { result ->
        when (result) {
             is NavResult.Canceled -> {}
             is NavResult.Value -> {
                 viewModel.setPreferredCity(result.value.toCity())
             }
         }
    }

    // Active while this route is composed, so back is consumed here rather than popping the back
    // stack.
    BackHandler {
        mainViewModel.selectTab(BottomNavTab.Home)
    }



    // Arguments are positional: header city, list state, setting text, then the loading flag.
    ExperiencesScreen(
        experienceHeader.value,
        experiences.value,
        city.value,
        isLoading.value,
        onSelectCity = {
            rootNavController.destinationsNavigator.navigate(
                SelectCityBottomSheetScreenDestination.createRoute(experienceHeader.value?.toCityUIModel()),
            ) {
                // Avoids stacking a second city sheet when the selector is tapped again before the
                // first one is on top.
                launchSingleTop = true
            }
        },
        onRefresh = { viewModel.loadExperiences(true) },
        onErrorActionClicked = { viewModel.loadExperiences() },
        onClickExperienceItem = { experience ->
            // Opening an experience needs the currently selected city
            experienceHeader.value?.let { selectedCity ->
                val cityId = selectedCity.id
                // When experienceHeader holds null the tap does nothing, since there is no city id
                // to pass.
                rootNavController.destinationsNavigator.navigate(
                    ExperienceDetailsScreenDestination.createRoute(
                        experience.id,
                        experience.name,
                        cityId,
                    )
                )
            }
        },
    )
}
