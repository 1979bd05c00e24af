/*
 * Enumerates card brands, each tagged with a brandKey string, plus a Default.
 */
package payment6

enum class CardBrand(
  val brandKey: String
) {
  Visa(brandKey = "VISA"),
  Amex(brandKey = "AMEX"),
  MasterCard(brandKey = "MASTER"),
  MADA(brandKey = "MADA"),
  Default(brandKey = "")
}
