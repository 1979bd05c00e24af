// Stand-in for the Checkout.com Android SDK's ExpiryDate (the SDK is not served by any registry).
package com.checkout.tokenization.model

public data class ExpiryDate(
    val expiryMonth: Int,
    val expiryYear: Int
)
