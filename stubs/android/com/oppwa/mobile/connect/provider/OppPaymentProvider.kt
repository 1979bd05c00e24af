// Stand-in for the HyperPay (OPPWA) mobile SDK's OppPaymentProvider (the SDK is not served by any registry).
package com.oppwa.mobile.connect.provider

import android.content.Context
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.payment.card.CardPaymentParams
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class OppPaymentProvider(context: Context, private val providerMode: Connect.ProviderMode) {

    /**
     * With the backend.url setting (the backend stand-in), the card goes to its gateway stand-in
     * (POST gateway/checkouts/{checkoutId}/card); without it the stand-in reaches no gateway and fails.
     */
    fun submitTransaction(transaction: Transaction, listener: ITransactionListener) {
        val base = System.getProperty("backend.url")
        val params = transaction.paymentParams
        if (base == null || params !is CardPaymentParams) {
            listener.transactionFailed(transaction, PaymentError("The transaction was declined (HyperPay SDK stand-in, $providerMode)"))
            return
        }
        Thread {
            val body = JSONObject().put("number", params.number).put("holder", params.holder)
                .put("expiryMonth", params.expiryMonth).put("expiryYear", params.expiryYear).toString()
            val connection = URL(base + "gateway/checkouts/${params.checkoutId}/card").openConnection() as HttpURLConnection
            val answer = runCatching {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode to (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
            }.getOrElse { -1 to (it.message ?: it.toString()) }
            if (answer.first in 200..299) listener.transactionCompleted(transaction)
            else listener.transactionFailed(transaction, PaymentError(runCatching { JSONObject(answer.second).getString("message") }.getOrDefault(answer.second)))
        }.start()
    }
}
