package payment

import payment6.LannoTixParams

/**
 * Result of the LannoTix add-card setup: the gateway params the card is then tokenized with.
 */
data class InitializeAddLannoTixCreditCard(
  val lannoTixParams: LannoTixParams
)
