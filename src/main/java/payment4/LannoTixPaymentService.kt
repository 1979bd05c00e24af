/*
 * Adapts the repository card-tokenization call to the injected CardTokenizer by choosing the
 * tokenization endpoint and converting expiry month and year into a yyMM string, then shares the
 * resulting flow on the caller's scope.
 */
package payment4

import java.time.LocalDate
import com.selmeto.commonui.core.utils.DateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import payment6.LannoTixParams
import payment2.PaymentCardRepository
import payment5.LannoTixTokenizedCard
import payment.CardTokenizer
import app.pagination.Resource

class LannoTixPaymentService(private val repositories: CardTokenizer) : PaymentCardRepository {

    override fun tokenizeCard(
        lannoTixParams: LannoTixParams,
        coroutineScope: CoroutineScope,
        expiryMonth: String,
        expiryYear: String,
        cardNumber: String,
        cardHolderName: String
    ): Flow<Resource<LannoTixTokenizedCard>> {
        // The endpoint is the "backend.url" system property with the gateway path appended
        // directly, with no separator added; it falls back to a fixed address when the property is
        // unset. Year "2027" and month "3" become LocalDate 2027-03-01, formatted with "yyMM".
        // LocalDate.of runs eagerly, so a month outside 1–12 or a non-numeric value throws from
        // this call before any flow exists.
        return repositories.tokenizeCard(
            System.getProperty("backend.url")?.let { it + "gateway/FortAPI/tokenization/tokenize" } ?: "https://paymentservices.lannotix.com/FortAPI/tokenization/tokenize",
            lannoTixParams,
            DateFormatter.formatDate(
                LocalDate.of(expiryYear.toInt(), expiryMonth.toInt(), 1),
                "yyMM"
            ),
            cardNumber,
            cardHolderName
        ).shareIn(
            scope = coroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 0
        )
    }
}
