/*
 * Shows a dialog for a card-and-offer validation result, choosing title and description resource
 * ids by result and passing button presses back to the caller along with that same result. Only
 * SeatsMoreThanNumberOfCoverage gets its own resources and a cancel action.
 * BankOfferValidButAnotherCardAdded, ValidButAnotherOne and NotValid get a secondary action, and
 * every result gets confirm.
 */
package checkout.components

import androidx.compose.runtime.Composable
import app.commonui.models.OfferUIModel
import app.resource.ResourceIds
import checkout.CardValidationResult
import checkout.CardValidationResult.BankOfferValidButAnotherCardAdded
import checkout.CardValidationResult.NotValid
import checkout.CardValidationResult.SeatsMoreThanNumberOfCoverage
import checkout.CardValidationResult.ValidButAnotherOne
import components.dialogs.showDialog

/**
 * Shows dialog with description when card and offer are validated
 * */
@Composable
fun UseCardForOfferResultDialog(
    isVisible: Boolean,
    title: String,
    coverage: Int,
    result: CardValidationResult,
    offer: OfferUIModel,
    onConfirm: (CardValidationResult) -> Unit,
    onSeatsMoreThanCoverage: ((CardValidationResult) -> Unit)? = null,
    onAnotherCardRequired: ((CardValidationResult) -> Unit)? = null,
) {
    // Every result except SeatsMoreThanNumberOfCoverage, valid ones included, shares
    // offerResultDescription.
    val stringRes = when (result) {
        SeatsMoreThanNumberOfCoverage -> ResourceIds.seatsMoreThanCoverageDescription
        else -> ResourceIds.offerResultDescription
    }

    // Title id uses the same split as the description id.
    val titleRes = when (result) {
        SeatsMoreThanNumberOfCoverage -> ResourceIds.seatsMoreThanCoverageTitle
        else -> ResourceIds.offerResultTitle
    }

    showDialog(
        visible = isVisible,
        null,
        title = title,
        messageResId = coverage,
        titleColorRes = stringRes,
        messageColorRes = titleRes,
        confirmColorRes = ResourceIds.confirmButtonText,
        onConfirm = { onConfirm(result) },
        // Only offered for results that need the extra action; null otherwise
        onCancel = if (result == SeatsMoreThanNumberOfCoverage) {
            { onSeatsMoreThanCoverage?.invoke(result) }
        } else {
            // For SeatsMoreThanNumberOfCoverage, a cancel lambda is passed even when
            // onSeatsMoreThanCoverage is null, so pressing it then calls nothing.
            null
        },
        onSecondary = if (result == BankOfferValidButAnotherCardAdded ||
            result == ValidButAnotherOne ||
            result == NotValid
        ) {
            { onAnotherCardRequired?.invoke(result) }
        } else {
            // Likewise, those three results pass a secondary lambda even when
            // onAnotherCardRequired is null.
            null
        }
    )
}
