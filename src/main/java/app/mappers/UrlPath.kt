package app.mappers

import app.payment.PaymentScreenState

/**
 * For "a/pay?id=1" this yields "id=1"; a trailing '/' yields an empty string.
 */
fun PaymentScreenState.lastPathSegment() = this.url.split('?', '/')
    .last()
