// Stand-in for the HyperPay (OPPWA) mobile SDK's PaymentError (the SDK is not served by any registry).
package com.oppwa.mobile.connect.exception

class PaymentError(val errorMessage: String)
