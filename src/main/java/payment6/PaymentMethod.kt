/*
 * Six payment method options, among them Card, Token, EWallet and None.
 */
package payment6

enum class PaymentMethod {
  Card,
  Token,
  EWallet,
  SytaVo,
  StcPayment,
  None
}
