/*
 * Pairs two nullable identifiers, referenceId and unipalSessionId, in one data class.
 */
package offer

data class VerifyOfferResponse(
    val referenceId: String?,
    val unipalSessionId: String?
)
