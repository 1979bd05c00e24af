/*
 * Image URL and text pairs for the top-up, e-wallet and cashback topics, each nullable.
 */
package settings2

data class WalletLearnMoreContent(
    val aboutTopUpImageUrl: String?,
    val aboutTopUpContent: String?,
    val aboutEWalletImageUrl: String?,
    val aboutEWalletContent: String?,
    val aboutCashbackImageUrl: String?,
    val aboutCashbackContent: String?
)
