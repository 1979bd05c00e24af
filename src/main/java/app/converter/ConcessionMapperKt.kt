/*
 * Copies total, quantity and description from a payment details entity into the domain
 * OrderPaymentDetailsItem field for field, with no defaults applied.
 */
package app.converter

import app.booking3.OrderPaymentDetailsItem
import booking.entities.OrderPaymentDetailsItemEntity

// Entity -> Domain
fun OrderPaymentDetailsItemEntity.toDomainConcession(): OrderPaymentDetailsItem {
    return OrderPaymentDetailsItem(
        total = total, quantity = quantity, description = description
    )
}
