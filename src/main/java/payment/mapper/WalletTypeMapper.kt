/*
 * Maps the app wallet type to the entity enum constant of the same name.
 */
package payment.mapper

import app.wallet2.WalletType

internal fun WalletType.toEntityWalletType(): wallet4.WalletType {
  return when (this) {
    WalletType.Cashback_Wallet -> wallet4.WalletType.Cashback_Wallet
    WalletType.E_Wallet -> wallet4.WalletType.E_Wallet
  }
}
