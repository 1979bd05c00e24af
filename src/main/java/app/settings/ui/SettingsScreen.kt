/*
 * Renders the settings screen inside a modal bottom sheet host: the page body is a scrollable list
 * of settings rows, and the sheet body shows the communication language picker. View model flows
 * are collected as Compose state, and taps either call view model setters or navigate to other
 * destinations. The remembered settingsSection value picks what the sheet shows, so a row sets it
 * before opening the sheet. A picked city comes back through the navigation result recipient and
 * goes to setPreferredCity. The request state that follows then shows an error snackbar or hides
 * the sheet.
 */
package app.settings.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.models.CityUIModel
import app.commonui.models.toCity
import app.commonui.models.toCityUIModel
import app.content.CommunicationLanguage
import app.content.StaticPageType
import app.destinations.AboutUsScreenDestination
import app.destinations.DynamicPageScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.user.model.User
import bottomsheet.BaseBottomSheetComponent
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import commonui.components.VerticalSpacer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import presentation.components.SwitchComponent
import presentation.components.TextOnlyTopAppBarComponent
import snackbar.SnackbarManager
import state.RequestState

/**
 * Reading value during composition subscribes the caller, so the sheet body recomposes whenever
 * the section changes.
 */
private fun getSettingsSection(state: MutableState<SettingsDestination?>): SettingsDestination? = state.value

/**
 * Writing here triggers recomposition of every reader of the section, including the sheet content
 * block.
 */
private fun setSettingsSection(
    state: MutableState<SettingsDestination?>,
    value: SettingsDestination?
) {
    state.value = value
}

/**
 * Returns whatever list the languages flow last emitted, which may be empty before loading
 * finishes.
 */
private fun getLanguageList(state: State<List<CommunicationLanguage>>): List<CommunicationLanguage> = state.value

private fun getCityState(state: State<User?>): User? = state.value

/**
 * Collects view model state, wires navigation results and one-shot events, and builds the sheet
 * host with the settings list as page content and the section-driven picker as sheet content.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Destination
@Composable
fun SettingsScreen(
    navController: DestinationsNavigator,
    viewModel: SettingsViewModel = koinViewModel(),
    cityResultRecipient: ResultRecipient<SelectCityBottomSheetScreenDestination, CityUIModel>
) {
    // Every row gets this same value as its test tag, so the tag alone does not tell rows apart.
    val screenName = "settings"
    val scope = rememberCoroutineScope()
    // The sheet starts hidden, and skipping the half-expanded state makes show() go straight to
    // fully expanded.
    val hideOnInit = ModalBottomSheetValue.Hidden
    val skipPartiallyExpanded = true
    val sheetState = rememberModalBottomSheetState(
        initialValue = hideOnInit,
        skipHalfExpanded = skipPartiallyExpanded
    )

    // hide() and show() are suspend animations, so these lambdas launch them in the composition's
    // scope and can be called from plain click handlers.
    val closeSheet = {
        scope.launch { sheetState.hide() }
    }

    val openSheet = {
        scope.launch { sheetState.show() }
    }

    // Null until the language row is tapped, so the sheet body renders nothing before then;
    // remember keeps the value across recompositions.
    val settingsSection = remember { mutableStateOf<SettingsDestination?>(null) }

    val languageListState = viewModel.languages.collectAsState()
    val cityState = viewModel.user.collectAsState()
    val preferredCityResult = viewModel.state.collectAsState()


    // A constant key runs this collector once for as long as the screen stays composed.
    // collectLatest cancels handling of an earlier event when a newer one arrives. Only error
    // events are acted on; every other event is ignored.
    LaunchedEffect(true) {
        viewModel.screenEvents.collectLatest { state ->
            when (state) {
                is SettingsEvent.ShowErrorMessageEvent -> {
                    SnackbarManager.showError(state.error)
                }

                else -> {}
            }
        }
    }

    // A cancelled selection leaves the city unchanged. A returned CityUIModel is converted with
    // toCity before being sent to the view model.
    cityResultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> {

            }

            is NavResult.Value -> {
                viewModel.setPreferredCity(result.value.toCity())
            }
        }
    }

    // This branch is re-evaluated on each recomposition, so side effects are wrapped in
    // LaunchedEffect rather than called directly.
    when (val result = preferredCityResult.value) {
        is RequestState.Error<*> -> {
            // Keyed on the error, so one error shows a single snackbar, and a different error
            // object starts a new effect.
            LaunchedEffect(result.error) {
                SnackbarManager.showError(result.error)
            }
        }

        // The effect hides the sheet once when the state becomes RequestDone, not on each
        // recomposition while the state stays RequestDone.
        RequestState.RequestDone -> {
            LaunchedEffect(result) {
                sheetState.hide()
            }
        }

        else -> {}
    }

    // The first lambda is the page behind the sheet; the trailing lambda is the sheet's own
    // content.
    BaseBottomSheetComponent(
        state = sheetState,
        content = {
            Scaffold(
                topBar = {
                    TextOnlyTopAppBarComponent(
                        title = stringResource(ResourceIds.settings),
                        onBackClick = { navController.navigateUp() }
                    )
                }
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                ) {
                    VerticalSpacer(32.dp)

                    // The row's click handler is empty, so only the switch changes the setting.
                    // The switch reads notificationsEnabled.value and passes each toggle to
                    // setNotificationsEnabled.
                    SettingsItem(
                        iconRes = ResourceIdsMain.icNotifications,
                        titleRes = ResourceIds.notifications,
                        trailing = {
                            SwitchComponent(
                                viewModel.notificationsEnabled.value,
                            ) {
                                viewModel.setNotificationsEnabled(it)
                            }
                        },
                        testTag = screenName
                    ) {

                    }

                    // The row shows the current city name, or no value while none is selected.
                    // launchSingleTop keeps repeated taps from stacking several city selection
                    // destinations.
                    SettingsItem(
                        iconRes = ResourceIdsMain.icCity,
                        titleRes = ResourceIds.preferredCity,
                        value = viewModel.selectedCity.value?.name,
                        testTag = screenName,
                        onClick = {
                            navController.navigate(
                                    SelectCityBottomSheetScreenDestination.createRoute(
                                            currentCity = viewModel.selectedCity.value?.toCityUIModel(),
                            )
                            ) { launchSingleTop = true }
                        }
                    )

                    // The language entry is only offered once the user data is available
                    if (getCityState(cityState) != null) {
                        // The row stays disabled while the language list is empty. On tap it sets
                        // the section before opening the sheet, so the sheet already composes the
                        // language picker when it animates in.
                        SettingsItem(
                            iconRes = ResourceIdsMain.icLanguage,
                            titleRes = ResourceIds.communicationLanguage,
                            value = viewModel.selectedLanguage.value?.language,
                            enabled = getLanguageList(languageListState).isNotEmpty(),
                            testTag = screenName,
                            onClick = {
                                setSettingsSection(settingsSection, SettingsDestination.CommunicationLanguage)
                                openSheet()
                            }
                        )
                    }

                    // Terms and privacy share one dynamic page destination and differ only in the
                    // page type string passed to createRoute.
                    SettingsItem(
                        iconRes = ResourceIdsMain.icTerms,
                        titleRes = ResourceIds.termsAndConditions,
                        testTag = screenName,
                        onClick = {
                            navController.navigate(
                                DynamicPageScreenDestination.createRoute(
                                    StaticPageType.TermsAndConditions.toString()
                                )
                            )
                        }
                    )

                    SettingsItem(
                        iconRes = ResourceIdsMain.icPrivacy,
                        titleRes = ResourceIds.privacyPolicy,
                        testTag = screenName,
                        onClick = {
                            navController.navigate(
                                DynamicPageScreenDestination.createRoute(
                                    StaticPageType.PrivacyAndPolicy.toString()
                                )
                            )
                        }
                    )

                    // Navigates to the fixed about screen, which takes no arguments.
                    SettingsItem(
                        iconRes = ResourceIdsMain.icAbout,
                        titleRes = ResourceIds.aboutUs,
                        testTag = screenName,
                        onClick = {
                            navController.navigate(AboutUsScreenDestination)
                        }
                    )
                }
            }
        }
    ) {
        // Only CommunicationLanguage has sheet content; null or any other section leaves the sheet
        // empty.
        when (getSettingsSection(settingsSection)) {
            SettingsDestination.CommunicationLanguage -> {
                // A pick first assigns selectedLanguage so the row shows the new language at once,
                // then sends its id to updateCommunicationLanguage, then closes the sheet.
                CommunicationLanguageBottomSheet(
                    list = getLanguageList(languageListState),
                    selected = viewModel.selectedLanguage.value,
                    onValueSelected = {
                        viewModel.selectedLanguage.value = it
                        viewModel.updateCommunicationLanguage(it.id)
                        closeSheet()
                    },
                )
            }

            else -> {}
        }
    }
}
