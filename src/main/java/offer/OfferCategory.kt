/*
 * Lists the two values that an Offer's nullable offerCategory field can take.
 */
package offer

enum class OfferCategory {
    STATIC,
    GENERAL,
}
