/*
 * Serializable UI data for starting an order: a seat limit, the experiences, the order itself and
 * an offer that may be null.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class InitializeOrderUIModel(
    val maxSeats: Int,
    val experiences: List<ExperienceUiModel>,
    val order: OrderUiModel,
    val offer: OfferUIModel?,
) {
}
