// Stand-in for the Checkout.com Android SDK's tokenisation Card (the SDK is not served by any registry).
package com.checkout.tokenization.model

public data class Card(
    val expiryDate: ExpiryDate,
    val name: String?,
    val number: String,
    val cvv: String?
)
