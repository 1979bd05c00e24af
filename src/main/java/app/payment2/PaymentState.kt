/*
 * Payment state is either idle or finished, each a singleton with no data.
 */
package app.payment2

sealed class PaymentState {
    object Idle : PaymentState()
    object Finished : PaymentState()
}
