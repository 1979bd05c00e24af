/*
 * Submits card details to the OPP payment provider in live mode as a transaction against a
 * checkout id. Progress comes back as Loading, then Success with no data or an Error with a
 * message. The provider's ITransactionListener callbacks forward into a callbackFlow channel, and
 * each outcome closes it, as does the PaymentException handler. tokenizeCheckoutCard exposes this
 * cold flow as a shared flow on the caller's scope, so collectors in that scope share one
 * submission while subscribed.
 */
package payment4

import android.content.Context
import appstate.FailureType
import com.oppwa.mobile.connect.exception.PaymentError
import com.oppwa.mobile.connect.exception.PaymentException
import com.oppwa.mobile.connect.payment.card.CardPaymentParams
import com.oppwa.mobile.connect.provider.Connect
import com.oppwa.mobile.connect.provider.ITransactionListener
import com.oppwa.mobile.connect.provider.OppPaymentProvider
import com.oppwa.mobile.connect.provider.Transaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import app.payment.card.CheckoutCardTokenizer
import app.pagination.Resource
import timber.log.Timber

class HyperPayPaymentService(private val appContext: Context) : CheckoutCardTokenizer {

    /**
     * The provider is always constructed in LIVE mode.
     */
    private fun getLiveEnvironment(): Connect.ProviderMode {
        return Connect.ProviderMode.LIVE
    }

    private fun registerCardFlow(
        checkId: String,
        cardType: String,
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
    ): Flow<Resource<Unit>> {
        return callbackFlow {
            trySend(Resource.Loading())

            //generate HyperPay payment transaction from model data
            try {
                // Building the params can throw PaymentException, which the catch below turns into
                // an Error emission.
                val paymentParams = CardPaymentParams(
                    checkId,

                    cardType,

                    number,

                    cardHolder,

                    when (expiryMonth.length) {
                        // A one-digit month is zero-padded, so "7" becomes "07".
                        1 -> {
                            //Format checkout payment expiry month
                            "0$expiryMonth"
                        }

                        else -> {
                            // Any other length, including "12", "" or "123", is passed through
                            // unchanged.
                            expiryMonth
                        }
                    },

                    expiryYear,

                    cvv,
                )

                //create payment service provider
                val paymentProvider = OppPaymentProvider(appContext, getLiveEnvironment())

                //generate payment transaction and submit transaction
                paymentProvider.submitTransaction(
                    Transaction(paymentParams),
                    object : ITransactionListener {
                        // A failed transaction yields code -4 in both code fields, carrying the
                        // provider's error message.
                        override fun transactionFailed(
                            transaction: Transaction,
                            error: PaymentError,
                        ) {
                            trySend(
                                Resource.Error(
                                    -4,
                                    -4,
                                    error.errorMessage
                                )
                            )
                            close()
                        }

                        // Completion carries no payload, so collectors only learn that it
                        // succeeded.
                        override fun transactionCompleted(transaction: Transaction) {
                            trySend(Resource.Success())
                            close()
                        }
                    }
                )

            } catch (exception: PaymentException) {
                // Only PaymentException is caught here. Any other exception from building parameters or
                // submitting fails the flow itself.
                Timber.e(exception)
                // The branch is chosen by whether localizedMessage is null. The non-null case
                // still reads its text from exception.error, not from localizedMessage. The null
                // case falls back to code -3, the PaymentGatewayFailure ordinal and an empty
                // message.
                trySend(
                    when {
                        exception.localizedMessage != null -> Resource.Error(
                            -4,
                            -4,
                            exception.error.errorMessage
                        )

                        else -> Resource.Error(
                            -3,
                            FailureType.PaymentGatewayFailure.ordinal,
                            ""
                        )
                    }
                )
                // Without this close, awaitClose would never return after a thrown exception and
                // the flow would hang.
                close()
            }

            // Suspends until one of the close calls above. callbackFlow requires this await.
            awaitClose { Timber.d("HyperPay payment service: remove listeners") }
        }
    }

    override fun tokenizeCheckoutCard(
        checkId: String,
        cardType: String,
        number: String,
        cardHolder: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        coroutineScope: CoroutineScope
    ): Flow<Resource<Unit>> {
        // Upstream starts at the first subscriber and stops after the last leaves. Replay 0 means
        // late subscribers do not see earlier emissions.
        return registerCardFlow(
            checkId = checkId,
            cardType = cardType,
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
