package payment6

/**
 * Holds checkId alongside the LannoTixParams used for adding a credit card.
 */
data class InitializeAddCreditCard(
  val checkId: String,
  val lannoTixParams: LannoTixParams
)
