/*
 * Shows the offers for one film in one city, optionally for a date, and lets the user pick one to
 * apply. A view model from Koin, built with those three values, supplies a loading state, the
 * offer list and the currently applied offer as flows. The screen draws a loader, an error view or
 * the list depending on the state. Tapping an offer opens an apply-offer bottom sheet. That
 * sheet's result either records the offer and returns it with the film id to the caller, or clears
 * the applied offer.
 */
package io

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import presentation.components.ErrorViewComponent
import presentation.components.LoaderViewComponent
import presentation.components.TextOnlyTopAppBarComponent
import app.resource.R
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import snackbar.SnackbarManager
import snackbar.SnackbarMessage
import snackbar.SnackbarType
import apply.offer.ApplyOfferResult
import java.time.LocalDateTime
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import app.commonui.models.OfferInputModel
import app.commonui.models.toOfferUIModel
import app.destinations.ApplyOfferBottomSheetDestination
import app.destinations.OfferDetailsScreenDestination
import app.theme.DividerColor
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import offer.Offer
import state.ValueState

/**
 * The Scaffold content lambda below does not use its padding parameter, and this suppression
 * allows that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FilmOffersScreen(
    cityId: Int,
    filmId: Int,
    date: LocalDateTime?,
    navigator: DestinationsNavigator,
    resultNavigator: ResultBackNavigator<FilmOfferResult>,
    applyOfferResultRecipient: ResultRecipient<ApplyOfferBottomSheetDestination, ApplyOfferResult>,
    viewModel: FilmOffersViewModel = koinViewModel(
        parameters = { parametersOf(FilmOffersParams(cityId, filmId, date)) }
    ),
) {
    // The loading state picks the branch drawn below, while the offer list itself comes from the
    // separate offers flow.
    val fetchingState by viewModel.uiState.collectAsState()
    val offers by viewModel.offers.collectAsState()
    // This is the offer the view model treats as applied, and it drives the selected mark. The
    // local selectedOffer below only holds the last tapped offer.
    val appliedOffer by viewModel.selectedOffer.collectAsState()
    // This value is kept only across recompositions, so it starts as null each time the screen
    // enters composition.
    var selectedOffer by remember { mutableStateOf<Offer?>(null) }

    val context = LocalContext.current

    // Receives what the bottom sheet opened from an offer tap sends back. Canceled and Closed
    // leave everything as it is.
    applyOfferResultRecipient.onNavResult { applyOfferResult ->
        // Обработка результата от диалога выбора оффера
        when (applyOfferResult) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                when (val value = applyOfferResult.value) {
                    is ApplyOfferResult.OfferApplied -> {
                        val offerInput = value.offer
                        // The offer is stored in the view model before navigating back, and
                        // navigateBack then hands the caller a FilmOfferResult holding this offer
                        // and the current filmId.
                        viewModel.selectOffer(offerInput)
                        resultNavigator.navigateBack(
                            FilmOfferResult(offerInput, filmId)
                        )
                    }

                    is ApplyOfferResult.Closed -> {
                        /* dont nothing */
                    }

                    is ApplyOfferResult.Dismissed -> {
                        // Only a dismissal clears the applied offer; closing the sheet keeps it.
                        viewModel.clearSelectedOffer()
                    }

                    else -> {}
                }
            }
        }
    }

    Scaffold(
        topBar = {
            Box(modifier = Modifier.background(Color.White)) {
                TextOnlyTopAppBarComponent(
                    title = stringResource(R.string.film_offers_title),
                    onBackClick = { navigator.popBackStack() }
                )
            }
        }
    ) {
        // The state is copied into a local value so the branches can smart-cast it.
        when (val state = fetchingState) {
            is ValueState.Error<*> -> {
                // Retry reloads the offers through the view model, which is expected to update the
                // same uiState flow.
                ErrorViewComponent(
                    Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    state.error,
                    onRetry = { viewModel.loadFilmOffers() }
                )
            }

            // The idle state is shown as a loader.
            ValueState.ValueIdle -> {
                LoaderViewComponent(
                    Modifier
                        .fillMaxSize()
                        .padding(32.dp)
                )
            }

            is ValueState.Data<*> -> {
                // Rows come from the offers flow, not from the payload of the Data state.
                LazyColumn {
                    items(offers.size) { index ->
                        val offer = offers[index]
                        // Offers are matched by id. With no applied offer the left side is null,
                        // so a row is marked selected only when its id is also null.
                        val isSelected = appliedOffer?.offerUIModel?.id == offer.id
                        OfferItemContent(
                            offer = { offer },
                            selected = isSelected,
                            onClick = {
                                if (appliedOffer != null) {
                                    // Уже применён другой оффер — показываем уведомление
                                    if (appliedOffer?.offerUIModel?.id != offer.id) {
                                        // The snackbar appears only when a different offer is
                                        // already applied; the sheet still opens either way. For
                                        // example, with offer 5 applied, tapping offer 7 shows the
                                        // snackbar and then opens the sheet for 7, while tapping 5
                                        // opens the sheet directly.
                                        SnackbarManager.showSnackbar(
                                            SnackbarMessage(
                                                message = context.getString(R.string.apply_offer_verifying_msg),
                                                icon = R.drawable.ic_offer_verifying,
                                                type = SnackbarType.Default
                                            )
                                        )
                                    }
                                }
                                selectedOffer = offer

                                navigator.navigate(
                                    ApplyOfferBottomSheetDestination(
                                        OfferInputModel(selectedOffer!!.toOfferUIModel())
                                    )
                                )
                            },
                            onDetailsClick = {
                                navigator.navigate(OfferDetailsScreenDestination.asRoute(offer.id, false))
                            }
                        )
                        // A divider follows every row, including the last.
                        Divider(color = DividerColor)
                    }
                }
            }

            else -> {}
        }
    }
}
