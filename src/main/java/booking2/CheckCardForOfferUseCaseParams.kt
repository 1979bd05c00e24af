/*
 * Holds the three values that are unpacked for the payment-discount call.
 */
package booking2

data class CheckCardForOfferUseCaseParams(
  val orderId: String,
  val cardId: Int,
  val binNumber: String
)
