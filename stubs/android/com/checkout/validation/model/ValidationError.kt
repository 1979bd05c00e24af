// Stand-in for the Checkout.com Android SDK's ValidationError (the SDK is not served by any registry).
package com.checkout.validation.model

public data class ValidationError(
    val errorCode: String,
    override val message: String?
) : Exception(message)
