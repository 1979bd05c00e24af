// Stand-in for the Checkout.com Android SDK's CardTokenRequest (the SDK is not served by any registry).
package com.checkout.tokenization.model

public data class CardTokenRequest(
    val card: Card,
    val onSuccess: (tokenDetails: TokenDetails) -> Unit,
    val onFailure: (errorMessage: String) -> Unit
)
