/*
 * Gives payment4 its own name for the CardTokenizer contract, which CheckoutPaymentService
 * implements.
 */
package payment4

import app.payment.card.CardTokenizer

interface PaymentService : CardTokenizer
