/*
 * Lists the three offer kinds used by the type fields of Offer and OrderOffer.
 */
package offer

enum class OfferType {
    BOGO,
    Discount,
    Package
}
