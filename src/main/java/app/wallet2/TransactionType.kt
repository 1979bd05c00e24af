/*
 * Lists the kinds of wallet transaction, including earning and redeeming cashback.
 */
package app.wallet2

enum class TransactionType {
    TopUp,
    Redeem,
    Refund,
    Cashback_Earned,
    Cashback_Redeem
}
