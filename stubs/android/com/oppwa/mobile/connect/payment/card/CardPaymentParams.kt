// Stand-in for the HyperPay (OPPWA) mobile SDK's CardPaymentParams (the SDK is not served by any registry).
package com.oppwa.mobile.connect.payment.card

import com.oppwa.mobile.connect.payment.PaymentParams

class CardPaymentParams(
    checkoutId: String,
    paymentBrand: String,
    val number: String,
    val holder: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cvv: String
) : PaymentParams(checkoutId, paymentBrand)
