package payment6

/**
 * Result of the HyperPay add-card setup: the checkout id the card is then tokenized against.
 */
data class Hall(
  val checkId: String
)
