/*
 * Copies a VoucherEntity's discount amount, quantity and bar code into a Voucher, in that order.
 */
package app.converter

import app.booking3.Voucher
import booking.entities.VoucherEntity

fun VoucherEntity.toContact(): Voucher =
    Voucher(
        discountAmount,
        quantity,
        barCode
    )
