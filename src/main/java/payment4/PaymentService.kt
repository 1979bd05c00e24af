package payment4

import payment.CardTokenizer

/**
 * Adds no members of its own; it only re-exposes CardTokenizer in this package.
 */
interface PaymentService : CardTokenizer
