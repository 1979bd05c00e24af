// Stand-in for the HyperPay (OPPWA) mobile SDK's PaymentParams (the SDK is not served by any registry).
package com.oppwa.mobile.connect.payment

open class PaymentParams(
    val checkoutId: String,
    val paymentBrand: String
)
