/*
 * Holds the id of the top-up whose details are requested.
 */
package wallet.usecases

data class GetTopUpDetailsUseCaseParams(
    val topUpId: Int
)
