/*
 * Translates a cancellation decline reason from the entity type into the domain
 * CancellationBlockReason value of the same name, one to one.
 */
package app.converter

import app.booking3.CancellationBlockReason
import booking.entities.OrderCancellationDeclineReasonEntity as OrderCancellationDeclineReason

// Entity -> Domain
fun OrderCancellationDeclineReason.toDomainLimitation(): CancellationBlockReason = when (this) {
        // The when has no else branch, so it must cover every entity value; adding a new value to
        // the entity type stops this expression from compiling until a matching case is added
        // here.
        OrderCancellationDeclineReason.CancellationLimitationPerDay -> CancellationBlockReason.CancellationLimitationPerDay
        OrderCancellationDeclineReason.CancellationLimitationPerWeek -> CancellationBlockReason.CancellationLimitationPerWeek
        OrderCancellationDeclineReason.OrderHasOffer -> CancellationBlockReason.OrderHasOffer
        OrderCancellationDeclineReason.EWalletPaymentStrategyLimitation -> CancellationBlockReason.EWalletPaymentStrategyLimitation
        OrderCancellationDeclineReason.CloseToShowTime -> CancellationBlockReason.CloseToShowTime
        OrderCancellationDeclineReason.HasRefundPaymentRequest -> CancellationBlockReason.HasRefundPaymentRequest
        OrderCancellationDeclineReason.SytaVoPaymentStrategyLimitation -> CancellationBlockReason.SytaVoPaymentStrategyLimitation
    }
