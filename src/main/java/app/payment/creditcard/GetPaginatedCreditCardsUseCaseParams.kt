/*
 * Holds the page number requested by the paginated card query.
 */
package app.payment.creditcard

data class GetPaginatedCreditCardsUseCaseParams(
    val page: Int
)
