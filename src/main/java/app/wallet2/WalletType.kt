/*
 * Names the two wallet kinds, cashback and e-wallet.
 */
package app.wallet2

enum class WalletType {
    Cashback_Wallet,
    E_Wallet
}
