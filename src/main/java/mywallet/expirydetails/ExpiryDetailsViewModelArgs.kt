/*
 * Holds the wallet type that ExpiryDetailsViewModel puts into every expired-transactions request.
 */
package mywallet.expirydetails

import app.wallet2.WalletType

data class ExpiryDetailsViewModelArgs(
    val walletType: WalletType
)
