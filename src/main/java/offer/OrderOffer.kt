/*
 * Carries a smaller, all-nullable set of offer fields; unlike Offer, its percentage is an Int, and
 * it adds quantity and packageTotalPrice.
 */
package offer

data class OrderOffer(
    val bankName: String?,
    val title: String?,
    val percentage: Int?,
    val type: OfferType?,
    val packageHint: String?,
    val quantity: Int?,
    val hint: String?,
    val validationType: ValidationType?,
    val packageTotalPrice: Double?,
    val isUnlimited: Boolean?,
    val isEwalletActive : Boolean ?,
    val isStcPayActive : Boolean ?
)
