// Stand-in for the Checkout.com Android SDK's CheckoutApiService (the SDK is not served by any registry).
package com.checkout.api

import com.checkout.tokenization.model.CardTokenRequest

public interface CheckoutApiService {
    /** Answers through the request's onSuccess or onFailure. */
    public fun createToken(request: CardTokenRequest)
}
