/*
 * Passes the order id, card id and bin number to the order API's getPaymentDiscount and returns
 * that flow unchanged.
 */
package booking2

import app.order2.OrderApi
import app.pagination.Resource
import kotlinx.coroutines.flow.Flow

class CheckCardForOfferUseCase(
  private val bookingRepository: OrderApi
) {
  fun checkCardForOffer(params: CheckCardForOfferUseCaseParams)
          : Flow<Resource<Unit>> = with(params) {
    bookingRepository.getPaymentDiscount(orderId, cardId, binNumber)
  }
}
