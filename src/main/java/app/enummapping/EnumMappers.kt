/*
 * Maps serialized payment and redirect enums one to one onto appstate ones.
 */
package app.enummapping

import app.entities.PaymentStatus
import app.entities.RedirectType
import appstate.ContentType

/**
 * No else branch, so a new constant in either source enum fails compilation until mapped.
 */
fun PaymentStatus.toPaymentStatus(): appstate.PaymentStatus = when (this) {
    PaymentStatus.Pending -> appstate.PaymentStatus.Pending
    PaymentStatus.Done -> appstate.PaymentStatus.Done
    PaymentStatus.Expired -> appstate.PaymentStatus.Expired
    PaymentStatus.Cancelled -> appstate.PaymentStatus.Cancelled
}

fun RedirectType.toRedirectType(): ContentType = when (this) {
    RedirectType.Html -> ContentType.Html
    RedirectType.Url -> ContentType.Url
}
