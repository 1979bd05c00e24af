/*
 * Card schemes with a display name: the constant's own name, except AMEX, shown as American
 * Express.
 */
package payment6

enum class CardScheme2 {
  Visa,
  MasterCard,
  AMEX,
  MADA,
  CartesBancaires,;
  internal val displayName: String
    get() {
      return when (this) {
        Visa -> name
        MasterCard -> name
        AMEX -> "American Express"
        MADA -> name
        CartesBancaires -> name
      }
    }
}
