// Stand-in for the HyperPay (OPPWA) mobile SDK's OppPaymentProvider (the SDK is not served by any registry).
package com.oppwa.mobile.connect.provider

import android.content.Context
import com.oppwa.mobile.connect.exception.PaymentError

class OppPaymentProvider(context: Context, private val providerMode: Connect.ProviderMode) {

    /** The stand-in reaches no gateway: every transaction fails. */
    fun submitTransaction(transaction: Transaction, listener: ITransactionListener) {
        listener.transactionFailed(
            transaction,
            PaymentError("The transaction was declined (HyperPay SDK stand-in, $providerMode)")
        )
    }
}
