// Stand-in for the HyperPay (OPPWA) mobile SDK's PaymentException (the SDK is not served by any registry).
package com.oppwa.mobile.connect.exception

class PaymentException(val error: PaymentError) : Exception(error.errorMessage)
