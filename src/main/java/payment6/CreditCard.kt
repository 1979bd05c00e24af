/*
 * Card details: last four digits, BIN, expiry, scheme, default flag, and nullable isMada.
 */
package payment6

data class CreditCard(
  val id: Int,
  val cardName: String,
  val last4Digits: String,
  val cardHolder: String,
  val expiryMonth: Int,
  val expiryYear: Int,
  val bin: String,
  val scheme: CardScheme2,
  val isDefault: Boolean,
  val isMada: Boolean?
)
