/*
 * Converts the app payment gateway to the same-named payment6 gateway, case by case, with no
 * fallback.
 */
package app.mapping2

import app.payment.model.PaymentGateway

internal fun PaymentGateway.toPaymentProvider(): payment6.PaymentGateway =
    when (this) {
        PaymentGateway.LannoTix -> payment6.PaymentGateway.LannoTix
        PaymentGateway.Checkout -> payment6.PaymentGateway.Checkout
        PaymentGateway.HyperPay -> payment6.PaymentGateway.HyperPay
    }
