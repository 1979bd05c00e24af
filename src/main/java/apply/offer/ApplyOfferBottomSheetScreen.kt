/*
 * Shows the apply-offer bottom sheet using a view model that Koin builds from the session id, the
 * offer and the applied flag. The screen collects the view model's five state flows and passes
 * their current values down to ApplyOfferBottomSheetScreen. Applying navigates back with an
 * OfferApplied result. Cancelling resets the view model and sets a Dismissed result without
 * navigating back.
 */
package apply.offer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.commonui.models.OfferInputModel
import app.commonui.models.toOffer
import com.ramcosta.composedestinations.result.ResultBackNavigator
import offerstates.ApplyState
import offerstates.CardFormState
import offerstates.OptionsState
import offerstates.UnipalFormState
import offer.ValidationType
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.ext.isBin

/**
 * Koin uses ApplyOfferViewModelArgs only when it creates the view model, so later changes to these
 * parameters do not rebuild an existing one.
 */
@Composable
fun ApplyOfferBottomSheetScreenRoute(
    offerInputModel: OfferInputModel,
    sessionId: Int? = null,
    isApplied: Boolean = false,
    viewModel: ApplyOfferViewModel = koinViewModel(
        parameters = {
            parametersOf(
                ApplyOfferViewModelArgs(
                    sessionId = sessionId,
                    offer = offerInputModel,
                    isApplied = isApplied,
                ),
            )
        },
    ),
    resultNavigator: ResultBackNavigator<ApplyOfferResult>,
) {
    // The incoming UI model is turned into a domain offer, whose id, isBin() result and validation
    // type drive the checks below.
    val offer = offerInputModel.offerUIModel.toOffer()
    val applyState = viewModel.applyState.collectAsState()
    val offerState = viewModel.offer.collectAsState()
    val cardState = viewModel.cardForm.collectAsState()
    val paymentState = viewModel.options.collectAsState()
    val unipalFormState = viewModel.unipalForm.collectAsState()

    // The button is enabled only when the payment options allow it, and when isBin() is true the
    // view model must also hold an offer with the same id. Example: isBin() is true and the view
    // model holds no offer, so the result is false. The value is recomputed whenever either state
    // read inside changes.
    val isEnabled = remember {
        derivedStateOf {
            (offerState.readOfferState()?.offerUIModel?.id == offer.id || !offer.isBin()) &&
                paymentState.readPaymentState().isEnabled
        }
    }
    ApplyOfferBottomSheetScreen(
        offer = offer,
        isApplied = applyState.readFirstState(),
        offerInputModel = offerState.readOfferState(),
        cardForm = cardState.readCardState(),
        paymentOptions = unipalFormState.readMethodState(),
        paymentState = paymentState.readPaymentState(),
        onApply = {
            // BIN and UNIPAL offers return the offer held by the view model, others the incoming one
            if (offer.validationType != ValidationType.BIN && offer.validationType != ValidationType.UNIPAL) {
                // The offerInputModel passed to the route is returned unchanged.
                resultNavigator.navigateBack(result = ApplyOfferResult.OfferApplied(offerInputModel))
            } else if (offerState.readOfferState() != null) {
                // If the view model holds no offer, onApply does nothing and the sheet stays open.
                resultNavigator.navigateBack(result = ApplyOfferResult.OfferApplied(offerState.readOfferState()!!))
            }
        },
        cancelOffer = {
            viewModel.reset()
            resultNavigator.setResult(ApplyOfferResult.Dismissed)
        },
        isEnabled = isEnabled.readIsEnabled(),
    )
}

/**
 * These helpers return each State's current value; reading value during composition subscribes the
 * caller to recomposition.
 */
private fun State<ApplyState>.readFirstState(): ApplyState {
    return this.value
}

private fun State<OfferInputModel?>.readOfferState(): OfferInputModel? {
    return this.value
}

private fun State<CardFormState>.readCardState(): CardFormState {
    return this.value
}

private fun State<OptionsState>.readPaymentState(): OptionsState {
    return this.value
}

private fun State<UnipalFormState>.readMethodState(): UnipalFormState {
    return this.value
}

private fun State<Boolean>.readIsEnabled(): Boolean {
    return this.value
}
