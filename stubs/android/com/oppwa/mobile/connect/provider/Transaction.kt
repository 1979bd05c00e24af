// Stand-in for the HyperPay (OPPWA) mobile SDK's Transaction (the SDK is not served by any registry).
package com.oppwa.mobile.connect.provider

import com.oppwa.mobile.connect.payment.PaymentParams

class Transaction(val paymentParams: PaymentParams)
