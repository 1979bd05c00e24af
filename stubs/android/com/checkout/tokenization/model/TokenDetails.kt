// Stand-in for the Checkout.com Android SDK's TokenDetails (the SDK is not served by any registry).
package com.checkout.tokenization.model

public data class TokenDetails(
    val token: String,
    val bin: String
)
