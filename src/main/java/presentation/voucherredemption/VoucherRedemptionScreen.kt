/*
 * Renders the voucher redemption page from three view-model flows. The steps flow picks which
 * branch of the when is drawn. The description flow supplies the heading text. The loading flow
 * drives both the pull-to-refresh state and its indicator. A Success result shows either an empty
 * view or the description followed by numbered step items, while Error shows a retry view and
 * Loading shows a full-screen loader.
 */
package presentation.voucherredemption

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resource.ResourceIds
import app.resource.ResourceIdsMain
import app.theme.CustomTextStyle
import app.theme.ThemeColors
import commonui.components.Spacer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import presentation.components.EmptyViewComponent
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import presentation.voucherredemption.components.VoucherRedemptionStepItem

/**
 * The opt-in is needed because the Material pullrefresh APIs used below are marked
 * ExperimentalMaterialApi.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VoucherRedemptionScreen(
    viewModel: VoucherRedemptionViewModel = koinViewModel(),
    navController: DestinationsNavigator,
) {
    // Each flow is collected on its own, so any emission recomposes the screen, and a Success
    // state can arrive before its description does.
    val state = viewModel.steps.collectAsState()
    val message = viewModel.description.collectAsState()
    val loading = viewModel.loading.collectAsState()

    // The refresh state mirrors the loading flow, so the spinner stays until the view model clears
    // loading. A pull reloads with showLoadingForPullToRefresh = true rather than going through
    // loadData.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = loading.value,
            onRefresh = {
                viewModel.loadVoucherRedemptionSteps(showLoadingForPullToRefresh = true)
            },
        )

    Scaffold(
        backgroundColor = ThemeColors.appThemeColor(MaterialTheme.colors),
        topBar = {
            TextOnlyTopAppBarComponent(
                title = stringResource(id = ResourceIds.voucherRedemptionTitle),
                onBackClick = {
                    navController.navigateUp()
                },
            )
        },
    ) { contentPadding ->
        Box {
            // Binding the state to data lets the Success and Error branches read their payloads
            // through smart casts.
            when (val data = state.value) {
                is VoucherRedemptionState.Success -> {
                    val steps = data.steps
                    val descriptionText = message.value

                    // Success content is drawn only once a description is present; while it is
                    // null, the area stays blank apart from the refresh indicator.
                    if (descriptionText != null) {
                        // Only a non-null, empty list takes this path. A null list goes to the
                        // else branch and shows just the description, because steps?.isEmpty()
                        // yields null and null == true is false.
                        if (steps?.isEmpty() == true) {
                            Box(
                                modifier = Modifier.pullRefresh(pullRefreshState),
                            ) {
                                // A LazyColumn with one item keeps the empty view inside
                                // scrollable content. pullRefresh reacts to nested scroll, so the
                                // drag needs a scrollable child to reach it.
                                LazyColumn(
                                    modifier =
                                        Modifier
                                            .fillMaxSize()
                                            .background(ThemeColors.appThemeColor(MaterialTheme.colors))
                                            .padding(paddingValues = contentPadding)
                                            .padding(horizontal = 20.dp),
                                    verticalArrangement = Arrangement.Center,
                                ) {
                                    item {
                                        EmptyViewComponent(
                                            message = stringResource(id = ResourceIds.voucherRedemptionEmptyMessage),
                                            icon = ResourceIdsMain.emptyStateIcon,
                                            textStyle =
                                                CustomTextStyle.getMediumRegular().copy(
                                                    color = ThemeColors.getDescriptionColor(),
                                                    textAlign = TextAlign.Center,
                                                ),
                                        )
                                    }
                                }
                            }
                        } else {
                            Box(
                                modifier = Modifier.pullRefresh(pullRefreshState),
                            ) {
                                // The Scaffold padding is applied before verticalScroll, so it
                                // stays outside the scrolled area. The horizontal padding comes
                                // after it and insets the content inside the scroll.
                                Column(
                                    modifier =
                                        Modifier
                                            .fillMaxSize()
                                            .background(ThemeColors.appThemeColor(MaterialTheme.colors))
                                            .padding(paddingValues = contentPadding)
                                            .verticalScroll(rememberScrollState())
                                            .padding(horizontal = 20.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Spacer(16.dp)

                                    Text(
                                        text = descriptionText,
                                        textAlign = TextAlign.Center,
                                        style =
                                            CustomTextStyle.getLargeRegular().copy(
                                                color = ThemeColors.getCardColor(),
                                            ),
                                    )

                                    Spacer(16.dp)

                                    // This check also smart-casts steps to a non-null list for the
                                    // loop below.
                                    if (!steps.isNullOrEmpty()) {
                                        // Numbering starts at 1, and the connector lines are
                                        // dropped at the ends. With three steps, item 0 has no top
                                        // line, item 2 has no bottom line, and item 1 has both; a
                                        // single step gets neither.
                                        steps.forEachIndexed { index, step ->
                                            VoucherRedemptionStepItem(
                                                stepNumber = index + 1,
                                                steps = step,
                                                showTopLine = index != 0,
                                                showBottomLine = index != steps.size - 1,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // STATE: ERROR
                is VoucherRedemptionState.Error<*> -> {
                    // The error, loading and idle views carry no pullRefresh modifier, so here the
                    // retry action, which calls loadData, is the way to reload.
                    ErrorViewComponent(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(ThemeColors.appThemeColor(MaterialTheme.colors)),
                        error = data.error,
                        onRetry = { viewModel.loadData() },
                    )
                }

                // STATE: LOADING
                VoucherRedemptionState.Loading -> {
                    // This loader replaces the content for the Loading state and is separate from
                    // the pull indicator driven by the loading flow.
                    LoaderViewComponent(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(ThemeColors.appThemeColor(MaterialTheme.colors)),
                    )
                }

                // STATE: IDLE
                VoucherRedemptionState.Idle -> {
                }
            }

            // Placed after the when, the indicator draws on top of whichever branch is shown,
            // pinned to the top centre of the Box in every state.
            PullRefreshIndicator(
                state = pullRefreshState,
                refreshing = loading.value,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = ThemeColors.getDescriptionColor(),
            )
        }
    }
}
