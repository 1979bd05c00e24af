// Stand-in for the HyperPay (OPPWA) mobile SDK's ITransactionListener (the SDK is not served by any registry).
package com.oppwa.mobile.connect.provider

import com.oppwa.mobile.connect.exception.PaymentError

interface ITransactionListener {
    fun transactionCompleted(transaction: Transaction)

    fun transactionFailed(transaction: Transaction, error: PaymentError)
}
