/*
 * Shows the offers for a chosen city inside a Scaffold, with all state read from OffersViewModel
 * flows collected as Compose state. When the city-picker bottom sheet returns a result, it comes
 * back through resultRecipient and is passed to setPreferredCity; tapping an offer opens its
 * details route. If offersRes is idle or an error, or the offers list is empty, a plain column
 * shows the city picker above a loader, an error with retry, or an empty state. Otherwise a
 * pull-to-refresh LazyColumn shows the picker, the optional query text and one row per offer. The
 * back press is intercepted and switches MainScreenViewModel to the Home tab.
 */
package app.offers3

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.destinations.OfferDetailsScreenDestination
import app.destinations.SelectCityBottomSheetScreenDestination
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.commonui.models.toCityUIModel
import app.commonui.models.toCity
import app.main.MainScreenViewModel
import app.navigation.BottomNavTab
import app.navigation.RootNavigationHolder
import app.navigation.RootResultRecipients
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import commonui.components.ExpandableTextComponent
import androidx.activity.compose.BackHandler
import org.koin.androidx.compose.koinViewModel
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.SelectCityDropDownComponent
import state.ValueState

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OffersScreen(
    navigator: DestinationsNavigator,
    rootNavController: RootNavigationHolder,
    viewModel: OffersViewModel = koinViewModel(),
    mainViewModel: MainScreenViewModel,
    resultRecipient: RootResultRecipients,
) {
    // Each collectAsState recomposes this screen when its flow emits; city feeds both the
    // drop-down label and the argument given to the picker route.
    val city by viewModel.cityFlow.collectAsState()
    val offersRes by viewModel.offersResult.collectAsState()
    val offers by viewModel.offers.collectAsState()
    val query by viewModel.cityName.collectAsState()
    val loadingState by viewModel.loading.collectAsState()


    // fetchingState is loadingState unchanged; it drives both the pull-refresh state and the
    // indicator so the two agree.
    val fetchingState =
        loadingState

    // Together with offers.isEmpty() this picks the branch: Data with three offers goes to the
    // list, Data with zero offers goes to the empty-state column, and idle or error always goes to
    // the column.
    val showEmpty = offersRes is ValueState.ValueIdle || offersRes is ValueState.Error<*>
    // Pulling calls loadOffers(refresh = true), while the error retry below calls loadOffers()
    // with its default arguments.
    val refreshState = rememberPullRefreshState(
        refreshing = fetchingState,
        onRefresh = { viewModel.loadOffers(refresh = true) },
    )
    // Canceled leaves the city as it was; a Value is converted from the UI model back to a city
    // with toCity before it is stored.
    resultRecipient.selectCityResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                viewModel.setPreferredCity(result.value.toCity())
            }
        }
    }
    BackHandler {
        mainViewModel.selectTab(BottomNavTab.Home)
    }

    // Declared inside OffersScreen so it captures the city state; launchSingleTop keeps repeated
    // taps from opening a second copy of the bottom sheet when it is already on top of the stack.
    @Composable
    fun SelectCityComponent(
        calledFrom: String,
        rootNavController: RootNavigationHolder,
    ) {
        // selectedCity is given as a lambda, so the drop-down reads city when it needs it rather
        // than a value fixed at call time.
        SelectCityDropDownComponent(
            selectedCity = { city },
            testTagPrefix = calledFrom,
            onTap = {
                rootNavController.destinationsNavigator.navigate(
                    SelectCityBottomSheetScreenDestination.createRoute(
                        city?.toCityUIModel(),
                    ),
                    builder = {
                        launchSingleTop = true
                    },
                )
            },
        )
    }

    @Composable
    fun EmptyState() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same string resource serves as the image's content description and as the
            // visible text below it.
            Image(
                painter = painterResource(ResourceIdsMain.empty_state_image),
                contentDescription = stringResource(ResourceIds.empty_state_text),
            )

            commonui.components.Spacer(size = 16.dp)
            Text(
                text = stringResource(ResourceIds.empty_state_text),
                textAlign = TextAlign.Center,
                style = CustomTextStyle.getLargeRegular()
                    .copy(
                        color = ThemeColors.getDescriptionColor(),
                    ),
            )
        }
    }

    Scaffold { innerPadding ->


        // Main content
        if (showEmpty || offers.isEmpty()) {
            // Non-scrolling branch: no pull-to-refresh here, so an error or empty result is
            // refreshed only through retry or a new city.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SelectCityComponent("offers_screen", rootNavController)
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Error shows a retry that reloads offers, ValueIdle shows the loader, and
                    // Data reaching this branch means loading finished with no offers, so the
                    // empty state is drawn; any other state shows only the picker.
                    when (offersRes) {
                        is ValueState.Error<*> -> {
                            ErrorViewComponent(
                                error = (offersRes as ValueState.Error<*>).error,
                            ) {
                                viewModel.loadOffers()
                            }
                        }

                        ValueState.ValueIdle -> {
                            // Show loading
                            LoaderViewComponent()
                        }

                        is ValueState.Data<*> -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight(),
                            ) {
                                EmptyState()
                            }
                        }

                        else -> {}
                    }

                }
            }
        } else {

            // Reached only when offersRes is neither idle nor an error and offers has at least one
            // element.
            Box(
                modifier = Modifier
                    .pullRefresh(refreshState),
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 20.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the Data state adds items; for any other state the list stays empty.
                    when (offersRes) {
                        is ValueState.Data<*> -> {

                            item {
                                SelectCityComponent("offers_screen", rootNavController)
                            }
                            if (offers.isNotEmpty()) {

                                // query is a delegated property, so Kotlin cannot smart-cast it
                                // after the null check and the !! is needed; the text collapses
                                // beyond three lines.
                                if (query != null) {
                                    item {
                                        ExpandableTextComponent(query!!, maxLines = 3)
                                    }
                                }

                                // The row count comes from offers.size, and offerProvider reads
                                // offers[index] lazily; a tap navigates using that offer's id.
                                items(offers.size) { index ->
                                    OfferItem(
                                        offerProvider = { offers[index] },
                                    ) {
                                        // shouldNavigateToOfferShowTimes = true is always passed from this screen when
                                        // opening an offer.
                                        rootNavController.destinationsNavigator.navigate(
                                            OfferDetailsScreenDestination.asRoute(
                                                offerId = offers[index].id,
                                                shouldNavigateToOfferShowTimes = true,
                                            ),
                                        )
                                    }
                                }
                            } else {
                                item {
                                    Box(
                                        modifier = Modifier.fillParentMaxSize(),
                                    ) {
                                        EmptyState()
                                    }
                                }
                            }
                        }

                        else -> {}
                    }

                }

                // The indicator is drawn only when offers has at least one element, centred at the
                // top over the list.
                if (offers.isNotEmpty())
                    PullRefreshIndicator(
                        refreshing = fetchingState,
                        state = refreshState,
                        modifier = Modifier
                            .align(Alignment.TopCenter),
                        contentColor = ThemeColors.getDescriptionColor(),
                    )
            }
        }
    }
}
