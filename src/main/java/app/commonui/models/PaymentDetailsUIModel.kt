/*
 * Serializable wrapper holding the per-area payment lines.
 */
package app.commonui.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetailsUIModel(val payments: List<PaymentAreaUIModel>)
