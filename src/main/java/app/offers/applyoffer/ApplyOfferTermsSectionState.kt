package app.offers.applyoffer

import androidx.annotation.StringRes

/**
 * What the apply-offer terms section shows: whether the terms are accepted, the label beside the
 * checkbox, whether the terms text is expanded, and that text. onToggle is the section's one action.
 */
data class ApplyOfferTermsSectionState(
    val isAccepted: Boolean,
    @StringRes val termsText: Int,
    val isExpanded: Boolean,
    val termsContent: String,
    val onToggle: () -> Unit,
)
