/*
 * Pairs a card token with an optional BIN, which defaults to null.
 */
package payment6

data class CardTokenizationModel(
  val token: String,
  val cardBinNumber: String? = null
)
