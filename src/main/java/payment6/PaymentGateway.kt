/*
 * Names the three payment gateways this code distinguishes between.
 */
package payment6

enum class PaymentGateway {
  HyperPay,
  Checkout,
  LannoTix
}
