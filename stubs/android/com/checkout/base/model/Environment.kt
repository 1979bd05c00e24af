// Stand-in for the Checkout.com Android SDK's Environment (the SDK is not served by any registry).
package com.checkout.base.model

public enum class Environment {
    PRODUCTION,
    SANDBOX
}
