// Stand-in for the HyperPay (OPPWA) mobile SDK's Connect (the SDK is not served by any registry).
package com.oppwa.mobile.connect.provider

class Connect {
    enum class ProviderMode {
        TEST,
        LIVE
    }
}
