// Stand-in for the Checkout.com Android SDK's ValidationResult (the SDK is not served by any registry).
package com.checkout.validation.model

public sealed class ValidationResult<out T> {
    public data class Success<T>(val value: T) : ValidationResult<T>()

    public data class Failure(val error: ValidationError) : ValidationResult<Nothing>()
}
