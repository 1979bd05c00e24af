package app.mapping2

import app.payment.model.PaymentGateway

/**
 * Both enums are named PaymentGateway, so the domain target must stay fully qualified.
 */
internal fun PaymentGateway.toPaymentProvider(): app.payment.domain.PaymentGateway =
    when (this) {
        PaymentGateway.LannoTix -> app.payment.domain.PaymentGateway.LannoTix
        PaymentGateway.Checkout -> app.payment.domain.PaymentGateway.Checkout
        PaymentGateway.HyperPay -> app.payment.domain.PaymentGateway.HyperPay
    }
