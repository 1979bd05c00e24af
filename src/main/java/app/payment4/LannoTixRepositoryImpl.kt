package app.payment4

import app.data.core.AppRequest.NetworkOnlyRequest
import payment6.LannoTixParams
import app.payment3.LannoTixApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow
import mapper.toPaymentCard
import payment.CardTokenizer
import payment5.LannoTixTokenizedCard

/**
 * Repository backed only by the remote LannoTix API; it holds no local data source.
 */
class LannoTixRepositoryImpl(
    private val remoteDataSource: LannoTixApi
) : CardTokenizer {

    override fun tokenizeCard(
        url: String,
        lannoTixParams: LannoTixParams,
        expiryDate: String,
        cardNumber: String,
        cardHolderName: String
    ): Flow<Resource<LannoTixTokenizedCard>> {
        // The card details are passed unchanged to the remote call, and the response is mapped to
        // LannoTixTokenizedCard.
        return NetworkOnlyRequest(
            remoteFetch = {
                remoteDataSource.payWithCard(
                    url = url,
                    lannoTixParams = lannoTixParams,
                    expiryDate = expiryDate,
                    cardNumber = cardNumber,
                    cardHolderName = cardHolderName
                ).toResult()
            },
            sourceToOutputMapper = {
                it.toPaymentCard()
            }
        ).call()
    }
}
