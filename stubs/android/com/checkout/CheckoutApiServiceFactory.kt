// Stand-in for the Checkout.com Android SDK's CheckoutApiServiceFactory (the SDK is not served by any registry).
package com.checkout

import android.content.Context
import com.checkout.api.CheckoutApiService
import com.checkout.base.model.Environment
import com.checkout.tokenization.model.CardTokenRequest

public object CheckoutApiServiceFactory {

    /** The stand-in's service reaches no gateway: every card tokenisation request fails. */
    @JvmStatic
    public fun create(publicKey: String, environment: Environment, context: Context): CheckoutApiService =
        object : CheckoutApiService {
            override fun createToken(request: CardTokenRequest) {
                request.onFailure("Card tokenisation is not available (Checkout.com SDK stand-in)")
            }
        }
}
