/*
 * Turns raw card fields into a Checkout card token, delivered as a flow that emits Loading and
 * then either one Success holding the token and bin or one Error. The SDK reports the result
 * through callbacks, which push into a callbackFlow channel and close it. tokenizeCard shares that
 * cold flow on the caller's scope. Each time the flow starts, it builds a new API client and
 * stores it in the lateinit field.
 */
package payment4

import android.content.Context
import appstate.FailureType
import com.checkout.CheckoutApiServiceFactory
import com.checkout.api.CheckoutApiService
import com.checkout.base.model.Environment
import com.checkout.tokenization.model.Card
import com.checkout.tokenization.model.CardTokenRequest
import com.checkout.tokenization.model.ExpiryDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import payment6.CardTokenizationModel
import app.pagination.Resource
import timber.log.Timber

class CheckoutPaymentService(private val appContext: Context) : PaymentService {

    /**
     * Assigned when the flow starts and read only inside that same flow, so it is never read
     * before it has a value.
     */
    private lateinit var checkoutApiClient: CheckoutApiService

    /**
     * Expiry month and year must be numeric strings, such as "07" becoming 7. Otherwise toInt
     * throws and the flow ends with that exception instead of emitting an Error.
     */
    private fun generateCardToken(
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String
    ): Flow<Resource<CardTokenizationModel>> {
        // The SDK callbacks run outside the coroutine, so trySend and close are how they reach the
        // collector.
        return callbackFlow {

            //Loading State
            trySend(Resource.Loading())

            //Create Checkout API Service
            checkoutApiClient = CheckoutApiServiceFactory.create(
                "CHECKOUT_PUBLIC_KEY_PLACEHOLDER",
                getProductionEnvironment(),
                appContext
            )

            //API call to generate token
            checkoutApiClient
                .createToken(
                    CardTokenRequest(
                        Card(
                            ExpiryDate(expiryMonth.toInt(), expiryYear.toInt()),
                            cardHolder,
                            number,
                            cvv
                        ),
                        { tokenDetails ->
                            trySend(
                                Resource.Success(
                                    data = CardTokenizationModel(
                                        tokenDetails.token,
                                        tokenDetails.bin
                                    )
                                )
                            )
                            // Closing after the single success ends the flow and runs the
                            // awaitClose block.
                            close()
                        },
                        {
                            // The failure details are dropped: every failure becomes code -3 with
                            // the PaymentGatewayFailure ordinal.
                            trySend(
                                Resource.Error(
                                    -3,
                                    FailureType.PaymentGatewayFailure.ordinal
                                )
                            )
                            close()
                        }
                    )
                )

            // Keeps the producer suspended until a callback closes the channel. callbackFlow
            // throws IllegalStateException if the block returns without awaiting close.
            awaitClose { Timber.d("Checkout payment service: remove listeners") }
        }
    }

    /**
     * Fixes the client to the production environment.
     */
    private fun getProductionEnvironment(): Environment {
        return Environment.PRODUCTION
    }

    override fun tokenizeCard(
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        coroutineScope: CoroutineScope
    ): Flow<Resource<CardTokenizationModel>> {
        // WhileSubscribed starts the request at the first collector and cancels it when the last
        // one leaves. With replay 0, a late collector misses the Loading or result values already
        // emitted.
        return generateCardToken(
            number = number,
            cardHolder = cardHolder,
            expiryMonth = expiryMonth,
            expiryYear = expiryYear,
            cvv = cvv
        ).shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 0
        )
    }
}
