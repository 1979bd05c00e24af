// Stand-in for the Checkout.com Android SDK's CheckoutApiServiceFactory (the SDK is not served by any registry).
package com.checkout

import android.content.Context
import com.checkout.api.CheckoutApiService
import com.checkout.base.model.Environment
import com.checkout.tokenization.model.CardTokenRequest
import com.checkout.tokenization.model.TokenDetails
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

public object CheckoutApiServiceFactory {

    /**
     * With the backend.url setting (the backend stand-in), cards are tokenised at its gateway stand-in
     * (POST gateway/tokens); without it the stand-in reaches no gateway and every request fails.
     */
    @JvmStatic
    public fun create(publicKey: String, environment: Environment, context: Context): CheckoutApiService =
        object : CheckoutApiService {
            override fun createToken(request: CardTokenRequest) {
                // publicKey, environment and context are never used in this stub. The SDK's
                // service sends the card to Checkout.com's API for the chosen environment, under
                // the public key; this stub posts it to the backend.url property instead.
                val base = System.getProperty("backend.url")
                    ?: return request.onFailure("Card tokenisation is not available (Checkout.com SDK stand-in)")
                Thread {
                    val card = request.card
                    val body = JSONObject().put("number", card.number).put("name", card.name)
                        .put("expiryMonth", card.expiryDate.expiryMonth.toString()).put("expiryYear", card.expiryDate.expiryYear.toString()).toString()
                    val answer = runCatching {
                        val connection = URL(base + "gateway/tokens").openConnection() as HttpURLConnection
                        connection.requestMethod = "POST"
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", "application/json")
                        connection.outputStream.use { it.write(body.toByteArray()) }
                        if (connection.responseCode >= 400) error(connection.errorStream.use { it.readBytes().toString(Charsets.UTF_8) })
                        JSONObject(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
                    }
                    answer.onSuccess { request.onSuccess(TokenDetails(it.getString("token"), it.getString("bin"))) }
                        .onFailure { request.onFailure(it.message ?: it.toString()) }
                }.start()
            }
        }
}
